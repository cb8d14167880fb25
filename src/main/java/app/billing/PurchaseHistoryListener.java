/*
 * Turns a purchase history response into a list of product IDs and calls the helper's
 * historyCallback once per response. A nonzero code or a null list yields an empty list. Otherwise
 * each record's JSON string is parsed and its "productId" collected.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryListener implements c.b.a.a.h{

    /**
     * Must come from the three-argument BillingHelper constructor, because historyCallback is used
     * without a null check.
     */
    public final BillingHelper helper;

    public PurchaseHistoryListener(BillingHelper billingHelper) {
        helper = billingHelper;
    }

    @Override
    public void a(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        if (billingResult.getResponseCode() != 0 || list == null) {
            //Callback
            helper.historyCallback.handlePurchaseList(new ArrayList<>());
        } else {

            ArrayList<String> purchaseJsons = new ArrayList<>();
            for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                //gets the original JSON of each purchase history record
                purchaseJsons.add(purchaseHistoryRecord.a);
                Log.d("BillingHelperTAG", "onPurchaseHistoryResponse: list item: " + purchaseHistoryRecord.toString());
            }

            ArrayList<String> productIds = new ArrayList<>();
            for (String json : purchaseJsons) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // get throws JSONException when "productId" is absent. That record, like one
                    // with unparsable JSON, is logged and left out of the list.
                    String name = (String) obj.get("productId");
                    Log.d("BillingHelperTAG", "onPurchaseHistoryResponse: name: " + name);
                    productIds.add(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //Callback
            helper.historyCallback.handlePurchaseList(productIds);
        }
    }
}
