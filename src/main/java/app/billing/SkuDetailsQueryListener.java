package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Receives the SKU details query's result and hands it to SkuDetailsHandler, which stores the
 * list in the BillingHelper that made the query.
 */
public class SkuDetailsQueryListener implements SkuDetailsResponseListener {
    public final SkuDetailsHandler handler;

    public SkuDetailsQueryListener(ListenerHolder.QueryListener queryListener) {
        handler = new SkuDetailsHandler((BillingHelper.SetupListener) queryListener);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        handler.onSkuDetailsResponse(billingResult, skuDetailsList);
    }
}
