// Stand-in for the billing library's purchase-history listener (PurchaseHistoryListener implements it).
package c.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface h {
    void a(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
