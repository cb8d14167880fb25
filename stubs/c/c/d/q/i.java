// Stand-in for the obfuscated crash reporter: records non-fatal exceptions in the log.
package c.c.d.q;

import android.util.Log;

public class i {

    private static i instance;

    private i() {
    }

    public static synchronized i a() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    public void b(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.e("FirebaseCrashlytics", "Recorded non-fatal exception", throwable);
    }
}
