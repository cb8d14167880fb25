// Stand-in for the billing library's buy-intent request with extra parameters: the store answers
// it as it answers the plain request (w), with the store's Bundle ("RESPONSE_CODE", "BUY_INTENT").
package c.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class c0 extends w {

    public c0(d_2 client, int apiVersion, SkuDetails skuDetails, String skuType, f_2 params, Bundle extraParams) {
        super(client, skuDetails, skuType);
    }
}
