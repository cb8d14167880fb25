// Stand-in for the billing library's purchases-updated broadcast receiver (d_2.d). While the client
// is connected it listens for the buy intent that ProxyBillingActivity sends back, asks the store
// for the flow's answer, and hands it to the client's purchases-updated listener. a() unregisters.
package c.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PurchasesUpdatedReceiver extends BroadcastReceiver {
    /** The action of the buy intent and of ProxyBillingActivity's error answer. */
    public static final String ACTION = "com.android.billingclient.api.STAND_IN_PURCHASES_UPDATED";
    static final String EXTRA_CLIENT = "standInClientId";
    static final String EXTRA_SKU = "standInSku";
    static final String EXTRA_SKU_TYPE = "standInSkuType";

    private static final String TAG = "BillingClient";

    private final d_2 client;
    private Context registeredOn;

    PurchasesUpdatedReceiver(d_2 client) {
        this.client = client;
    }

    /** Starts listening (once) on the application context. */
    synchronized void register(Context context) {
        if (registeredOn != null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(this, filter);
        }
        registeredOn = app;
    }

    /** Stops listening; does nothing when not listening. */
    public synchronized void a() {
        if (registeredOn == null) {
            return;
        }
        try {
            registeredOn.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            c.c.b.b.h.l.a_2.f(TAG, "Receiver was not registered: " + e);
        }
        registeredOn = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_CLIENT) && intent.getIntExtra(EXTRA_CLIENT, -1) != client.id) {
            return; // another client's buy flow
        }
        String sku = intent.getStringExtra(EXTRA_SKU);
        if (sku == null) {
            // A bare answer (ProxyBillingActivity could not send the buy intent).
            Bundle extras = intent.getExtras();
            client.d(q.result(c.c.b.b.h.l.a_2.a(extras, TAG), c.c.b.b.h.l.a_2.d(extras, TAG)));
            return;
        }
        String skuType = intent.getStringExtra(EXTRA_SKU_TYPE);
        String purchaseJson = StandInStore.purchaseJson(context.getPackageName(), sku, skuType);
        if (purchaseJson == null) {
            // Nothing was paid for this SKU: the store reports the flow as cancelled.
            client.d(q.result(1, "User canceled the purchase."));
            return;
        }
        try {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(purchaseJson));
            client.deliver(q.result(0, ""), purchases);
        } catch (Exception e) {
            c.c.b.b.h.l.a_2.f(TAG, "Got an exception trying to decode the purchase: " + e);
            client.d(q.result(6, "Error trying to decode the purchase."));
        }
    }
}
