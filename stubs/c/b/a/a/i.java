// Stand-in for the billing library's purchases-updated listener (the buy flow's answer).
package c.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
