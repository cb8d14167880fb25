// Stand-in for Firebase Analytics: one instance per process that logs whether data collection is
// on; no network.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Switches collection on or off, on the main looper. */
    public void setAnalyticsCollectionEnabled(final boolean enabled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("FirebaseAnalytics", "Analytics data collection enabled: " + enabled);
            }
        });
    }
}
