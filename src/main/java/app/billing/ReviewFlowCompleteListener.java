/*
 * When a(...) is called, logs and sets the activity's readyToOpenShowScore to true, whatever task
 * it receives. ReviewFlowListener attaches it to the completion source it creates.
 */
package app.billing;

import android.util.Log;

import uk.co.torbevik.brainiacgeneralknowledgequiz.RatingRequestActivity;

public final class ReviewFlowCompleteListener implements c.c.b.d.a.h.a_2 {
    public final RatingRequestActivity activity;

    public ReviewFlowCompleteListener(RatingRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c.c.b.d.a.h.r task) {
        Log.d("RatingRequestTag", "showRateApp: in-app flow finished");
        activity.readyToOpenShowScore = true;
    }
}
