// Stand-in for the billing library's acknowledge call: asks the store to acknowledge the purchase
// with the given token and posts the store's answer to the listener. Run by d_2.f(...).
package c.b.a.a;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;

public class v implements Callable<Void> {
    private final d_2 client;
    private final a_2 params;
    private final b_2 listener;

    public v(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        final BillingResult answer;
        if (!client.a()) {
            answer = q.m;
        } else if (StandInStore.acknowledge(params.a)) {
            answer = q.result(0, "");
        } else {
            answer = q.result(8, "Item not owned: no purchase has this token.");
        }
        client.c().post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer);
            }
        });
        return null;
    }
}
