// Stand-in for the billing library's acknowledge timeout: tells the listener the call timed out.
package c.b.a.a;

public class u implements Runnable {
    private final b_2 listener;

    public u(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.n);
    }
}
