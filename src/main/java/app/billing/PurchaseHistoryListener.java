package app.billing;

import android.util.Log;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MenuActivity;

public class PurchaseHistoryListener implements c.b.a.a.h{

    public final BillingHelper helper;

    public PurchaseHistoryListener(BillingHelper billingHelper) {
        helper = billingHelper;
    }

    @Override
    public void a(c.b.a.a.g billingResult, List<PurchaseHistoryRecord> list) {
        if (billingResult.a != 0 || list == null) {
            ArrayList<String> resultList = new ArrayList<>();
            //Callback
            ((MenuActivity)helper.historyCallback).handlePurchaseList(resultList);
        } else {

            ArrayList<String> resultList = new ArrayList<>();
            for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                //gets the original JSON of each purchase history record
                resultList.add(purchaseHistoryRecord.a);
                Log.d("BillingHelperTAG", "onPurchaseHistoryResponse: list item: " + purchaseHistoryRecord.toString());
            }

            ArrayList<String> resultList2 = new ArrayList<>();
            for (String i : resultList) {
                try {
                    JSONObject obj = new JSONObject(i);
                    String name = (String) obj.get("productId");
                    Log.d("BillingHelperTAG", "onPurchaseHistoryResponse: name: " + name);
                    resultList2.add(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //Callback
            ((MenuActivity)helper.historyCallback).handlePurchaseList(resultList2);
        }
    }
}
