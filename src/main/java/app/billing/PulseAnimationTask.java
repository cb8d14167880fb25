/*
 * Shows the activity's Lottie circle animation and starts it playing. RESTART makes any repeat
 * begin again from the first frame rather than play in reverse; no repeat count is set here.
 */
package app.billing;

import android.view.View;

import com.airbnb.lottie.LottieDrawable;

import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public final class PulseAnimationTask implements Runnable {
    public final ShowScoreActivity activity;

    public PulseAnimationTask(ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.circleAnimation.setVisibility(View.VISIBLE);
        activity.circleAnimation.setRepeatMode(LottieDrawable.RESTART);
        activity.circleAnimation.playAnimation();
    }
}
