package app.billing;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import uk.co.torbevik.brainiacgeneralknowledgequiz.RatingRequestActivity;
import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

// Overriding the button listener from here so that we can
// manage setting the value of readyToOpenShowScore to true.

public class DismissScoreClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final RatingRequestActivity activity;

    public DismissScoreClickListener(RatingRequestActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set before dismissing, so code reacting to the dismissal already sees the flag.
        // ShowScoreActivity is then opened directly.
        activity.readyToOpenShowScore = true;

        dialog.dismiss();

        activity.startActivity(new Intent(activity, ShowScoreActivity.class));
    }
}
