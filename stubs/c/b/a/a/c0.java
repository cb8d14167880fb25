// Stand-in for the billing library's buy-intent request with extra parameters: asks the store for a
// buy intent for the SKU and returns the store's Bundle ("RESPONSE_CODE", "BUY_INTENT").
package c.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class c0 implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails skuDetails;
    private final String skuType;

    public c0(d_2 client, int apiVersion, SkuDetails skuDetails, String skuType, f_2 params, Bundle extraParams) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return StandInStore.buyIntent(client, skuDetails, skuType);
    }
}
