// Stand-in for the obfuscated analytics measurement object: runs its work on the main looper.
package c.c.b.b.h.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class s2 {

    public final Executor d;
    /** Set by o1; null until data collection is switched on or off. */
    public Boolean dataCollectionEnabled;

    public s2() {
        d = new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        };
    }
}
