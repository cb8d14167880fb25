// Stand-in for the billing library's client type (BillingClient): what BillingHelper holds.
// The implementation is d_2.
package c.b.a.a;

public abstract class c_2 {
    /** Whether the client is connected to the store and ready for requests. */
    public abstract boolean a();

    /** Starts the connection; the listener gets the setup result on the main looper. */
    public abstract void b(e_2 listener);
}
