// Stand-in for the billing library's setup-finished listener.
package c.b.a.a;

public interface e_2 {
    void a(g billingResult);
}
