/*
 * Receives SKU details from the Play Billing client and stores the list on holder.billingManager;
 * a null list leaves the stored one unchanged. The cast needs an ArrayList at runtime, otherwise a
 * ClassCastException is thrown.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final BillingHelper.SetupListener holder;

    public SkuDetailsHandler(BillingHelper.SetupListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null) {
            holder.billingManager.skuDetailsList = (ArrayList) skuDetailsList;
        }
    }
}
