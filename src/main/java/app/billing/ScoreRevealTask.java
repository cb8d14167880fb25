/*
 * Starts the activity's bounceAnimation on currentScoreText and makes the text visible.
 * ScoreSetupTask posts this 500 ms after it runs, ahead of the progress bar.
 */
package app.billing;

import android.view.View;

import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public final class ScoreRevealTask implements Runnable {
    public final ShowScoreActivity activity;

    public ScoreRevealTask(ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.currentScoreText.startAnimation(activity.bounceAnimation);
        activity.currentScoreText.setVisibility(View.VISIBLE);
    }
}
