// Stand-in for the Play in-app review library's factory that makes the review manager.
package com.google.android.play.core.review;

import android.content.Context;

import c.c.b.d.a.f.c_2;
import c.c.b.d.a.f.h;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    /** Makes a review manager for the given context (its application context is kept). */
    public static c_2 create(Context context) {
        Context app = context.getApplicationContext();
        return new c_2(new h(app != null ? app : context));
    }
}
