// Stand-in for Play Billing's BillingResult: a Play Billing response code (0 OK, 1 user cancelled,
// 3 billing unavailable, 5 developer error, 6 error, 8 item not owned, -1 service disconnected,
// -2 feature not supported, -3 service timeout) and a debug message.
package com.android.billingclient.api;

public class BillingResult {
    public int responseCode;
    /** "" when there is none. */
    public String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
