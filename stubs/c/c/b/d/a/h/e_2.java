// Stand-in for the obfuscated Play core task library: holds the main-thread executor.
package c.c.b.d.a.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {
    /** Runs each command later on the main thread (posted to the main looper). */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private e_2() {
    }
}
