package app.billing;

import android.view.View;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MainActivity;

/**
 * Makes MainActivity's animation view visible and sets its repeat mode before the last call on
 * that view.
 */
public final class MainAnimationRunnable implements Runnable {
    public final MainActivity activity;

    public MainAnimationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animationView.setVisibility(View.VISIBLE);
        activity.animationView.setRepeatMode(1);
        activity.animationView.playAnimation();
    }
}
