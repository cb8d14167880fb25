/*
 * On each animation frame, formats the animator's current value with the activity's pointsFormat
 * and writes it to totalPointsText, so the shown total counts along with the animation.
 */
package app.billing;

import android.animation.ValueAnimator;

import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public final class ScoreAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShowScoreActivity activity;

    public ScoreAnimatorListener(ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        activity.totalPointsText.setText(activity.pointsFormat.format(animation.getAnimatedValue()));
    }
}
