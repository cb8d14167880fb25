/*
 * Handles the task passed to a(...). When task.f() is true, the object from task.e() is cast to
 * ReviewInfo and a PlayCoreDialogWrapperActivity is started with it. A ReviewFlowCompleteListener
 * is then attached to a new completion source, so readyToOpenShowScore is set later. Otherwise it
 * only logs the message from task.d().
 */
package app.billing;

import android.content.Intent;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

import uk.co.torbevik.brainiacgeneralknowledgequiz.RatingRequestActivity;

public final class ReviewFlowListener implements c.c.b.d.a.h.a_2 {
    public final RatingRequestActivity activity;

    public ReviewFlowListener(RatingRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c.c.b.d.a.h.r task) {
        if (task.f()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.e();
            Log.d("RatingRequestTag", "showRateApp: reviewInfo 0");
            c.c.b.d.a.f.c_2 reviewManager = activity.reviewManager;

            // Launch the in-app review flow
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            // The started activity gets three extras: the object from reviewInfo.a(), the decor
            // view's current system UI visibility flags, and a receiver built from reviewManager.b
            // and the fresh completionSource.
            intent.putExtra("confirmation_intent", reviewInfo.a());
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            c.c.b.d.a.h.n completionSource = new c.c.b.d.a.h.n<>();
            intent.putExtra("result_receiver", new c.c.b.d.a.f.b_2(reviewManager.b, completionSource));
            activity.startActivity(intent);

            // The completion listener is registered on completionSource's task after the activity
            // has been started, using the executor held in e_2.a.
            c.c.b.d.a.h.r flowTask = completionSource.a;
            ReviewFlowCompleteListener listener = new ReviewFlowCompleteListener(activity);
            Executor executor = c.c.b.d.a.h.e_2.a;
            flowTask.b.a(new c.c.b.d.a.h.g<>(executor, listener));
            flowTask.c();
        } else {
            Log.e("RatingRequestTag", "showRateApp: error showing in-app review: " + task.d().getMessage());
        }
    }
}
