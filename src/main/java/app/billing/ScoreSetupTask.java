/*
 * Schedules the score screen on the main Looper: the score text is revealed at 500 ms and the bar
 * animates at 1500 ms. It then records in memory and in preferences that the animations were
 * loaded.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public final class ScoreSetupTask implements Runnable {
    public final ShowScoreActivity activity;

    public ScoreSetupTask(ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).postDelayed(
                new ScoreRevealTask(activity),
                500);

        // Set before the bar animator runs so its target is ready; the int cast drops any
        // fraction.
        activity.currentProgressTo = (int) activity.currentProgress;

        // Start the progress animation after the score reveal
        new Handler(Looper.getMainLooper()).postDelayed(
                new ProgressBarAnimator(activity),
                1500);

        activity.animationsLoaded = true;
        activity.prefsEditor.putBoolean("showAnimationsLoaded", true);
        activity.prefsEditor.apply();
    }
}
