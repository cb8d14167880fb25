// Stand-in for the billing library's SKU-details request item: one product id.
package c.b.a.a;

public class r {
    public final String a;

    public r(String sku) {
        a = sku;
    }
}
