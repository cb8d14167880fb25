// Stand-in for the billing library's setup-finished listener.
package c.b.a.a;

import com.android.billingclient.api.BillingResult;

public interface e_2 {
    void a(BillingResult billingResult);
}
