// Stand-in for the billing library's SKU-details listener (the app's SkuDetailsQueryListener implements it).
package c.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface s {
    void a(g billingResult, List<SkuDetails> skuDetailsList);
}
