// Stand-in for Play's in-app review library: the result of a review-info request.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public final class ReviewInfo {
    private final PendingIntent confirmationIntent;

    public ReviewInfo(PendingIntent confirmationIntent) {
        this.confirmationIntent = confirmationIntent;
    }

    /** The PendingIntent passed to the dialog wrapper activity as "confirmation_intent". */
    public PendingIntent a() {
        return confirmationIntent;
    }
}
