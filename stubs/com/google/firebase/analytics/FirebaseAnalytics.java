// Stand-in for Firebase Analytics: one instance per process holding the measurement object; no network.
package com.google.firebase.analytics;

import android.content.Context;

import c.c.b.b.h.k.s2;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final s2 b;

    private FirebaseAnalytics(s2 measurement) {
        b = measurement;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(new s2());
        }
        return instance;
    }
}
