// Stand-in for Play Billing's ProxyBillingActivity: the screen BillingHelper.launchBillingFlow
// starts with the store's "BUY_INTENT". It hands that intent back to the store (which answers the
// client through the client's purchases-updated receiver) and finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import c.b.a.a.PurchasesUpdatedReceiver;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        boolean sent = false;
        if (buyIntent != null) {
            try {
                buyIntent.send();
                sent = true;
            } catch (PendingIntent.CanceledException e) {
                Log.w("ProxyBillingActivity", "The buy intent was cancelled: " + e);
            }
        } else {
            Log.w("ProxyBillingActivity", "Started without a BUY_INTENT.");
        }
        if (!sent) {
            // No store answer will come: tell the waiting client the flow failed (6 = error).
            Intent error = new Intent(PurchasesUpdatedReceiver.ACTION);
            error.setPackage(getPackageName());
            error.putExtra("RESPONSE_CODE", 6);
            error.putExtra("DEBUG_MESSAGE", "The buy intent could not be sent.");
            sendBroadcast(error);
        }
        finish();
    }
}
