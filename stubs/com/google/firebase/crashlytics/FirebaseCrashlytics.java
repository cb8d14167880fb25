// Stand-in for the crash reporter: records non-fatal exceptions in the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.");
            return;
        }
        // Only writes to Logcat, whereas the real Crashlytics also stores and uploads the report.
        Log.e("FirebaseCrashlytics", "Recorded non-fatal exception", throwable);
    }
}
