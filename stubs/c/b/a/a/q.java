// Stand-in for the billing library's table of ready-made results, one per failure BillingHelper
// reports without asking the store; result(...) builds the others.
package c.b.a.a;

public final class q {
    /** Acknowledging is not supported by the client. */
    public static final g b = result(-2, "Client does not support acknowledging purchases.");
    /** A request argument is wrong (empty SKU type). */
    public static final g f = result(5, "Invalid request: SKU type can't be empty.");
    /** Extra buy-intent parameters are not supported. */
    public static final g g = result(-2, "Client does not support extra params.");
    /** Offer id tokens are not supported. */
    public static final g h = result(-2, "Client does not support offer_id_token.");
    /** The purchase token is missing. */
    public static final g j = result(5, "Invalid purchase token.");
    /** The client is not connected. */
    public static final g m = result(-1, "Service disconnected.");
    /** The request timed out. */
    public static final g n = result(-3, "Timeout communicating with service.");
    /** Subscriptions are not supported. */
    public static final g o = result(-2, "Client does not support subscriptions.");
    /** Multi-item purchases are not supported. */
    public static final g p = result(-2, "Client does not support multi-item purchases.");

    private q() {
    }

    /** A result with the given response code and debug message. */
    static g result(int code, String message) {
        g result = new g();
        result.a = code;
        result.b = message == null ? "" : message;
        return result;
    }
}
