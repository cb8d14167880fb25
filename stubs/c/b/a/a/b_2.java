// Stand-in for the billing library's acknowledge-purchase listener (AcknowledgeListener implements it).
package c.b.a.a;

public interface b_2 {
    void a(g billingResult);
}
