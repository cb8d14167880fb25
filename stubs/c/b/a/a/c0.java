// Stand-in for the billing library's buy-intent request with extra parameters: asks the store for a
// buy intent for the SKU and returns the store's Bundle ("RESPONSE_CODE", "BUY_INTENT").
package c.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class c0 implements Callable<Bundle> {
    private final d_2 client;
    private final int apiVersion;
    private final SkuDetails skuDetails;
    private final String skuType;
    private final f_2 params;
    private final Bundle extraParams;

    public c0(d_2 client, int apiVersion, SkuDetails skuDetails, String skuType, f_2 params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() {
        if (params.f == null || !params.f.contains(skuDetails)) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 5);
            answer.putString("DEBUG_MESSAGE", "The SKU to buy is not among the flow's SKUs.");
            return answer;
        }
        return StandInStore.buyIntent(client, apiVersion, skuDetails, skuType, extraParams);
    }
}
