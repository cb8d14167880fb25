// Stand-in for the billing library's acknowledge-purchase listener (AcknowledgeListener implements it).
package c.b.a.a;

import com.android.billingclient.api.BillingResult;

public interface b_2 {
    void a(BillingResult billingResult);
}
