/*
 * Receives the result of a purchase acknowledgement and only logs it; the helper passed to the
 * constructor is not kept.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;

public class AcknowledgeListener implements c.b.a.a.b_2 {

    public AcknowledgeListener(BillingHelper billingHelper) {

    }

    public void a(BillingResult billingResult) {
        Log.d("BillingHelperTAG","onAcknowledgePurchaseResponse: billingResult: " + billingResult.toString());
    }
}
