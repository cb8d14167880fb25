// Stand-in for the billing library's purchase-history query: asks the store for the purchases of
// the given type and posts them to the listener on the client's Handler. Run by d_2.f(...).
package c.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads purchase history from the in-memory StandInStore instead of the Play billing service the
 * library queries, so "subs" requests always get an empty list.
 */
public class k implements Callable<Void> {
    private final d_2 client;
    private final String skuType;
    private final h listener;

    public k(d_2 client, String skuType, h listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result;
        ArrayList<PurchaseHistoryRecord> records = null;
        if (!client.a()) {
            result = q.m;
        } else {
            try {
                records = new ArrayList<>();
                for (String json : StandInStore.historyJson(skuType)) {
                    records.add(new PurchaseHistoryRecord(json));
                }
                result = q.result(0, "");
            } catch (Exception e) {
                c.c.b.b.h.l.a_2.f("BillingClient", "Got an exception trying to decode the purchase: " + e);
                records = null;
                result = q.result(6, "Error trying to decode the purchase history.");
            }
        }
        final BillingResult answer = result;
        final ArrayList<PurchaseHistoryRecord> list = records;
        client.c().post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer, list);
            }
        });
        return null;
    }
}
