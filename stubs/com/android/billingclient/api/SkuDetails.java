// Stand-in for Play Billing's SkuDetails: one store item, kept as the JSON text the store sent.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The JSON text as the store sent it. */
    public final String a;
    /** The same JSON, parsed. */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
        if (isEmpty(b.optString("productId"))) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        if (isEmpty(b.optString("type"))) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type ("inapp" or "subs"). */
    public String b() {
        return b.optString("type");
    }

    /** The package the SKU belongs to, when it is not the app's own ("" for the app's own). */
    public String c() {
        return b.optString("skuPackageName");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
