// Stand-in for the obfuscated Play core task library: a queued on-complete listener that runs
// on its executor.
package c.c.b.d.a.h;

import java.util.concurrent.Executor;

public final class g<T> {
    private final Executor executor;
    private final a_2<T> listener;

    public g(Executor executor, a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Runs the listener with the completed task on the executor. */
    public void a(r<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
