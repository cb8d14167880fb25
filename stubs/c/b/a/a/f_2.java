// Stand-in for the billing library's buy-flow parameters (BillingFlowParams), filled in by BillingHelper.
package c.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    /** Whether the SKU belongs to another package (skuPackageName set). */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Old SKU purchase token (for replacing a subscription). */
    public String c;
    /** Obfuscated profile id. */
    public String d;
    /** Proration mode (0 = none). */
    public int e;
    /** The SKUs to buy. */
    public ArrayList<SkuDetails> f;
    /** Whether the flow is a VR flow. */
    public boolean g;

    public f_2() {
    }
}
