/*
 * run() touches only the activity's animationView, which must be set before it runs and, being a
 * view, must be used on the UI thread.
 */
package app.billing;

import android.view.View;

import com.airbnb.lottie.LottieDrawable;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MainActivity;

/**
 * Makes MainActivity's animation view visible and plays it, restarting at each repeat.
 */
public final class MainAnimationRunnable implements Runnable {
    public final MainActivity activity;

    public MainAnimationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animationView.setVisibility(View.VISIBLE);
        // RESTART makes each repeat begin again from the first frame rather than play in reverse.
        activity.animationView.setRepeatMode(LottieDrawable.RESTART);
        activity.animationView.playAnimation();
    }
}
