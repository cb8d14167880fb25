// Stand-in for the billing library's SKU-details query: asks the store for the details of each
// requested id and posts the answer to the listener on the client's Handler. Run by d_2.f(...).
package c.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Builds each requested item's details from StandInStore JSON on this thread, unlike the Play
 * Billing library, which asks the Play Store's billing service for them; the answer still reaches
 * the listener through the client's Handler.
 */
public class x implements Callable<Void> {
    private final d_2 client;
    private final String skuType;
    private final ArrayList<r> skus;
    private final SkuDetailsResponseListener listener;

    public x(d_2 client, String skuType, ArrayList<r> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result;
        ArrayList<SkuDetails> details = null;
        if (!client.a()) {
            result = q.m;
        } else {
            try {
                details = new ArrayList<>();
                String packageName = client.e.getPackageName();
                for (r item : skus) {
                    details.add(new SkuDetails(StandInStore.skuDetailsJson(packageName, item.a, skuType)));
                }
                result = q.result(0, "");
            } catch (Exception e) {
                c.c.b.b.h.l.a_2.f("BillingClient", "Error trying to decode SkuDetails: " + e);
                details = null;
                result = q.result(6, "Error trying to decode SkuDetails.");
            }
        }
        final BillingResult answer = result;
        final ArrayList<SkuDetails> list = details;
        client.c().post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(answer, list);
            }
        });
        return null;
    }
}
