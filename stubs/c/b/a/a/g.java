// Stand-in for the billing library's result (BillingResult): a Play Billing response code
// (0 OK, 1 user cancelled, 3 billing unavailable, 5 developer error, 6 error, 8 item not owned,
// -1 service disconnected, -2 feature not supported, -3 service timeout) and a debug message.
package c.b.a.a;

import com.android.billingclient.api.BillingResult;

public class g extends BillingResult {
    /** The response code. */
    public int a;
    /** The debug message ("" when there is none). */
    public String b = "";

    public g() {
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
