package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives the SKU details query's result and hands it to SkuDetailsHandler, which stores the
 * list in the BillingHelper that made the query.
 */
public class SkuDetailsQueryListener implements c.b.a.a.s {
    public final SkuDetailsHandler handler;

    public SkuDetailsQueryListener(ListenerHolder.QueryListener queryListener) {
        handler = new SkuDetailsHandler((BillingHelper.SetupListener) queryListener);
    }

    @Override
    public void a(c.b.a.a.g billingResult, List<SkuDetails> skuDetailsList) {
        handler.onSkuDetailsResponse(billingResult, skuDetailsList);
    }
}
