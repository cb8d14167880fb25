package app.billing;

import android.util.Log;

public class AcknowledgeListener implements c.b.a.a.b_2 {

    public AcknowledgeListener(BillingHelper billingHelper) {

    }

    public void a(c.b.a.a.g billingResult) {
        Log.d("BillingHelperTAG","onAcknowledgePurchaseResponse: billingResult: " + billingResult.toString());
    }
}
