// Stand-in for the billing library's purchase-history listener (PurchaseHistoryListener implements it).
package c.b.a.a;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface h {
    void a(g billingResult, List<PurchaseHistoryRecord> records);
}
