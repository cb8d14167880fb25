/*
 * BillingHelper stores a SetupListener here before connecting and reads it back in its setup
 * callback.
 */
package app.billing;

public class ListenerHolder{

    public QueryListener queryListener;

    public interface QueryListener {
    }
}
