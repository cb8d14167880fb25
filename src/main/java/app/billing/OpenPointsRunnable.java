/*
 * Opens the PointsHelper screen from the given QuizActivity, using an intent built on the
 * application context with no extras. The quiz activity is not finished here.
 */
package app.billing;

import android.content.Intent;

import uk.co.torbevik.brainiacgeneralknowledgequiz.PointsHelper;
import uk.co.torbevik.brainiacgeneralknowledgequiz.QuizActivity;

public class OpenPointsRunnable implements Runnable {

    public final QuizActivity activity;

    public OpenPointsRunnable(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity.getApplicationContext(), PointsHelper.class));
    }
}
