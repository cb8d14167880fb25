// Stand-in for the billing library's table of ready-made results, one per failure BillingHelper
// reports without asking the store; result(...) builds the others.
package c.b.a.a;

import com.android.billingclient.api.BillingResult;

public final class q {
    /** Acknowledging is not supported by the client. */
    public static final BillingResult b = result(-2, "Client does not support acknowledging purchases.");
    /** A request argument is wrong (empty SKU type). */
    public static final BillingResult f = result(5, "Invalid request: SKU type can't be empty.");
    /** Extra buy-intent parameters are not supported. */
    public static final BillingResult g = result(-2, "Client does not support extra params.");
    /** Offer id tokens are not supported. */
    public static final BillingResult h = result(-2, "Client does not support offer_id_token.");
    /** The purchase token is missing. */
    public static final BillingResult j = result(5, "Invalid purchase token.");
    /** The client is not connected. */
    public static final BillingResult m = result(-1, "Service disconnected.");
    /** The request timed out. */
    public static final BillingResult n = result(-3, "Timeout communicating with service.");
    /** Subscriptions are not supported. */
    public static final BillingResult o = result(-2, "Client does not support subscriptions.");
    /** Multi-item purchases are not supported. */
    public static final BillingResult p = result(-2, "Client does not support multi-item purchases.");

    private q() {
    }

    /** A result with the given response code and debug message. */
    static BillingResult result(int code, String message) {
        BillingResult result = new BillingResult();
        result.responseCode = code;
        result.debugMessage = message == null ? "" : message;
        return result;
    }
}
