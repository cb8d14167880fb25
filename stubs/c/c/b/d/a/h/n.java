// Stand-in for the obfuscated Play core task library: the completion source that owns a task.
package c.c.b.d.a.h;

public final class n<T> {
    /** The task this source completes. */
    public final r<T> a = new r<>();

    public n() {
    }

    /** Completes the task with a result. */
    public void b(T result) {
        a.a(result);
    }

    /** Fails the task. */
    public void c(Exception e) {
        a.b(e);
    }
}
