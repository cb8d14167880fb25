// Stand-in for the billing library's acknowledge parameters: the purchase token to acknowledge.
package c.b.a.a;

public class a_2 {
    public String a;

    public a_2() {
    }
}
