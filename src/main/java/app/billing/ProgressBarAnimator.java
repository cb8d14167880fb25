/*
 * Animates the score screen's progress bar toward the activity's currentProgressTo. With a
 * positive finalScore it fills the bar from 0 over 2100 ms and, over the same 2100 ms, counts
 * points from previousTotalPoints up to totalPoints through ScoreAnimatorListener. It also posts
 * ScoreTextRunnable to run as both finish. Otherwise it sets the bar at once and fades it in over
 * 3000 ms.
 */
package app.billing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public final class ProgressBarAnimator implements Runnable {
    public final ShowScoreActivity activity;

    public ProgressBarAnimator(ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.finalScore > 0) {
            activity.foregroundProgress.setVisibility(View.VISIBLE); // make visible right before animation
            // ObjectAnimator drives the bar through its setProgress method, found by the property
            // name "progress".
            ObjectAnimator animation = ObjectAnimator.ofInt(activity.foregroundProgress, "progress", 0, activity.currentProgressTo);
            animation.setDuration(2100);
            animation.setInterpolator( new DecelerateInterpolator() );
            animation.start();

            new Handler(Looper.getMainLooper()).postDelayed(
                    new ScoreTextRunnable(activity),
                    2100);

            Log.d("ShowScoreActivity", "setMyProgressBar: totalPointsOld: " + activity.previousTotalPoints);

            // Create the ValueAnimator
            ValueAnimator valueAnimator = ValueAnimator.ofInt(activity.previousTotalPoints, activity.totalPoints);
            valueAnimator.setDuration(2100);
            valueAnimator.addUpdateListener(
                    new ScoreAnimatorListener(activity));
            valueAnimator.start();

        } else {
            activity.foregroundProgress.setProgress(activity.currentProgressTo);
            activity.foregroundProgress.setVisibility(View.VISIBLE);
            // repeatCount 0 makes this a single fade-in with no reverse.
            AnimationActivity.fadeIn(activity.foregroundProgress, 3000, 0, 0);
        }
    }
}
