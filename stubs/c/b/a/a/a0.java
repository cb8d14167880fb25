// Stand-in for the billing library's SKU-details timeout: tells the listener the query timed out.
package c.b.a.a;

public class a0 implements Runnable {
    private final s listener;

    public a0(s listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.n, null);
    }
}
