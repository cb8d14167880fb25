// Stand-in for the billing library's purchase-history timeout: tells the listener the query timed out.
package c.b.a.a;

public class z implements Runnable {
    private final h listener;

    public z(h listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.n, null);
    }
}
