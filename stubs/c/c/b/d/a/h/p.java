// Stand-in for the obfuscated Play core task library: a task's queue of pending listeners.
package c.c.b.d.a.h;

import java.util.ArrayDeque;

public final class p<T> {
    private final ArrayDeque<g<T>> queue = new ArrayDeque<>();

    public p() {
    }

    /** Adds a listener to the queue. */
    public void a(g<T> listener) {
        queue.add(listener);
    }

    /** Hands the completed task to every queued listener, emptying the queue. */
    public void b(r<T> task) {
        g<T> next;
        while ((next = queue.poll()) != null) {
            next.a(task);
        }
    }
}
