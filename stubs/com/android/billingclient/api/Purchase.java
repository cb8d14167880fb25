// Stand-in for Play Billing's Purchase: one purchase, kept as the JSON the store sent.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The purchase JSON (productId, purchaseToken, purchaseState, acknowledged, ...). */
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }
}
