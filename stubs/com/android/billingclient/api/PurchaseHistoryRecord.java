// Stand-in for Play Billing's PurchaseHistoryRecord: one entry of the purchase history, as JSON text.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    /** The record's JSON text (productId, purchaseToken, purchaseTime, ...). */
    public final String a;

    public PurchaseHistoryRecord(String json) throws JSONException {
        new JSONObject(json); // rejects text that is not JSON, as the store only sends JSON
        a = json;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + a;
    }
}
