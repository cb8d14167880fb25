// Stand-in for the Play Store behind the billing client: a plain in-memory store, not a service.
// It counts as present when the "com.android.vending" package is installed on the device. It sells
// nothing by itself: only a test's own call to recordPurchase(...) puts a purchase in it, and only
// reset() takes purchases out. Every answer is computed from the request and this state.
package c.b.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInStore {
    /** The store app's package; without it installed the store is unavailable. */
    static final String STORE_PACKAGE = "com.android.vending";

    /** One owned in-app item. */
    private static final class Owned {
        String sku;
        String token;
        String orderId;
        long purchaseTime;
        boolean acknowledged;
    }

    private static final Map<String, Owned> OWNED = new LinkedHashMap<>();
    private static int purchasesRecorded;
    private static int buyIntentsIssued;

    private StandInStore() {
    }

    /**
     * Test hook: records that the user has paid for the in-app item {@code sku} (purchase state
     * purchased, not yet acknowledged) and returns its purchase token. Recording an item that is
     * already owned keeps the existing purchase and returns its token.
     */
    public static synchronized String recordPurchase(String sku) {
        if (sku == null || sku.isEmpty()) {
            throw new IllegalArgumentException("SKU must be set.");
        }
        Owned existing = OWNED.get(sku);
        if (existing != null) {
            return existing.token;
        }
        purchasesRecorded++;
        Owned item = new Owned();
        item.sku = sku;
        item.token = UUID.nameUUIDFromBytes(("purchase/" + sku + "/" + purchasesRecorded)
                .getBytes(StandardCharsets.UTF_8)).toString();
        item.orderId = "GPA.STAND-IN-" + purchasesRecorded;
        item.purchaseTime = System.currentTimeMillis();
        OWNED.put(sku, item);
        return item.token;
    }

    /** Test hook: whether the purchase of {@code sku} exists and has been acknowledged. */
    public static synchronized boolean isAcknowledged(String sku) {
        Owned item = OWNED.get(sku);
        return item != null && item.acknowledged;
    }

    /** Test hook: empties the store (no purchases, counters back to zero). */
    public static synchronized void reset() {
        OWNED.clear();
        purchasesRecorded = 0;
        buyIntentsIssued = 0;
    }

    /** Whether the store app is installed on the device. */
    static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The token that identifies the details of one SKU of one app. */
    private static String skuDetailsToken(String packageName, String sku, String skuType) {
        return UUID.nameUUIDFromBytes(("details/" + packageName + "/" + skuType + "/" + sku)
                .getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The store's details of {@code sku} of type {@code skuType} for the app {@code packageName}. */
    static String skuDetailsJson(String packageName, String sku, String skuType) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productId", sku);
        json.put("type", skuType);
        json.put("title", sku + " (" + packageName + ")");
        json.put("name", sku);
        json.put("description", sku);
        json.put("skuDetailsToken", skuDetailsToken(packageName, sku, skuType));
        return json.toString();
    }

    /** The answer Bundle to a buy-intent request: a broadcast PendingIntent back to the client. */
    static Bundle buyIntent(d_2 client, SkuDetails details, String skuType) {
        Bundle answer = new Bundle();
        String packageName = client.e.getPackageName();
        String sku = details.a();
        if (!isInstalled(client.e)) {
            return failure(answer, 3, "The store is not installed.");
        }
        if (!"inapp".equals(skuType) && !"subs".equals(skuType)) {
            return failure(answer, 5, "Unknown SKU type: " + skuType);
        }
        if (!skuType.equals(details.b())) {
            return failure(answer, 5, "SKU " + sku + " is of type " + details.b() + ", not " + skuType);
        }
        int requestCode;
        synchronized (StandInStore.class) {
            requestCode = ++buyIntentsIssued;
        }
        Intent request = new Intent(PurchasesUpdatedReceiver.ACTION);
        request.setPackage(packageName);
        request.putExtra(PurchasesUpdatedReceiver.EXTRA_CLIENT, client.id);
        request.putExtra(PurchasesUpdatedReceiver.EXTRA_SKU, sku);
        request.putExtra(PurchasesUpdatedReceiver.EXTRA_SKU_TYPE, skuType);
        PendingIntent buyIntent = PendingIntent.getBroadcast(client.e, requestCode, request,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", buyIntent);
        return answer;
    }

    private static Bundle failure(Bundle answer, int code, String message) {
        answer.putInt("RESPONSE_CODE", code);
        answer.putString("DEBUG_MESSAGE", message);
        return answer;
    }

    /** The purchase the buy flow for {@code sku} ends with, or null when nothing was paid. */
    static synchronized String purchaseJson(String packageName, String sku, String skuType) {
        Owned item = OWNED.get(sku);
        if (item == null || !"inapp".equals(skuType)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", item.orderId);
            json.put("packageName", packageName);
            json.put("productId", item.sku);
            json.put("purchaseTime", item.purchaseTime);
            json.put("purchaseState", 1);
            json.put("purchaseToken", item.token);
            json.put("quantity", 1);
            json.put("acknowledged", item.acknowledged);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The purchase history of the given type, oldest first (empty for other types). */
    static synchronized List<String> historyJson(String skuType) {
        List<String> records = new ArrayList<>();
        if (!"inapp".equals(skuType)) {
            return records;
        }
        try {
            for (Owned item : OWNED.values()) {
                JSONObject json = new JSONObject();
                json.put("productId", item.sku);
                json.put("purchaseToken", item.token);
                json.put("purchaseTime", item.purchaseTime);
                json.put("quantity", 1);
                records.add(json.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    /** Marks the purchase with this token acknowledged; false when no purchase has it. */
    static synchronized boolean acknowledge(String token) {
        for (Owned item : OWNED.values()) {
            if (item.token.equals(token)) {
                item.acknowledged = true;
                return true;
            }
        }
        return false;
    }
}
