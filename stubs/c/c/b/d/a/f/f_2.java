// Stand-in for the obfuscated Play in-app review library: the review-info request. When run it
// builds a ReviewInfo and sets it as the result of the completion source.
package c.c.b.d.a.f;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;

import c.c.b.d.a.h.n;

public final class f_2 implements Runnable {
    private final h service;
    private final n<ReviewInfo> result;
    private final n<ReviewInfo> error;

    /** @param result gets the ReviewInfo; @param error fails if building it throws. */
    public f_2(h service, n<ReviewInfo> result, n<ReviewInfo> error) {
        this.service = service;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        ReviewInfo info;
        try {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + service.c_4))
                    .setPackage(h.STORE_PACKAGE);
            info = new ReviewInfo(PendingIntent.getActivity(service.d, 0, store, PendingIntent.FLAG_IMMUTABLE));
        } catch (RuntimeException e) {
            h.a.b(6, "requestInAppReview failed: %s", e);
            error.c(e);
            return;
        }
        result.b(info);
    }
}
