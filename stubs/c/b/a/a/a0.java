// Stand-in for the billing library's SKU-details timeout: tells the listener the query timed out.
package c.b.a.a;

import com.android.billingclient.api.SkuDetailsResponseListener;

public class a0 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public a0(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(q.n, null);
    }
}
