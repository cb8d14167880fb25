// Stand-in for the obfuscated Play core task library: a task that completes once, with a result
// or an exception, and then hands itself to its queued listeners.
package c.c.b.d.a.h;

import java.util.Objects;

public final class r<T> {
    /** Queue of listeners waiting for this task to complete. */
    public final p<T> b = new p<>();

    private boolean complete;
    private T result;
    private Exception exception;

    public r() {
    }

    /** Completes the task with a result (ignored if already complete). */
    public void a(T value) {
        if (complete) {
            return;
        }
        complete = true;
        result = value;
        c();
    }

    /** Fails the task with the given exception (ignored if already complete). */
    public void b(Exception e) {
        Objects.requireNonNull(e, "exception");
        if (complete) {
            return;
        }
        complete = true;
        exception = e;
        c();
    }

    /** Notifies the queued listeners if the task is complete. */
    public void c() {
        if (complete) {
            b.b(this);
        }
    }

    /** The exception the task failed with, or null. */
    public Exception d() {
        return exception;
    }

    /** The result of a successful task. */
    public T e() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    /** Whether the task completed successfully. */
    public boolean f() {
        return complete && exception == null;
    }
}
