// Stand-in for the billing library's service connection: holds the setup listener and hands it the
// setup result unless the connection was ended first. The stand-in store is not a bound service,
// so Android never calls the ServiceConnection methods here.
package c.b.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingResult;

public class o implements ServiceConnection {
    /** Guards b and c_4. */
    public final Object a = new Object();
    /** Set once the connection was ended: no more setup results are handed on. */
    public boolean b;
    /** The setup listener. */
    public e_2 c_4;

    private final d_2 client;

    o(d_2 client, e_2 listener) {
        this.client = client;
        this.c_4 = listener;
    }

    /** Posts the setup result to the listener on the client's Handler. */
    void deliver(final BillingResult result) {
        client.c().post(new Runnable() {
            @Override
            public void run() {
                e_2 listener;
                synchronized (a) {
                    if (b) {
                        return;
                    }
                    listener = c_4;
                }
                if (listener != null) {
                    listener.a(result);
                }
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        c.c.b.b.h.l.a_2.e("BillingClient", "Billing service connected.");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        c.c.b.b.h.l.a_2.f("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
    }
}
