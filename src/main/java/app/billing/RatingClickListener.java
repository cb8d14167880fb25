/*
 * Handles a click on the rating dialog. Both preference flags are saved first, then the rounded
 * star rating decides the path. Four or more stars lead to the in-app review when the Play Store
 * package is installed, or to a thank-you toast and the score screen when it is not. Lower ratings
 * open an email chooser for feedback and fall back to the score screen if that fails. Every path
 * dismisses the dialog, and all except the in-app review path set readyToOpenShowScore here.
 */
package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import uk.co.torbevik.brainiacgeneralknowledgequiz.RatingRequestActivity;
import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public class RatingClickListener implements View.OnClickListener {
    public final RatingRequestActivity activity;
    public final RatingDialog ratingView;
    public final AlertDialog dialog;

    public RatingClickListener(RatingRequestActivity activity, RatingDialog ratingView, AlertDialog dialog) {
        this.activity = activity;
        this.ratingView = ratingView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Don't show rating dialog again regardless of user choice
        activity.prefsEditor.putBoolean("keyReadyToOpenShowScore", true).apply();
        // Both flags are written before any branch, so they stay saved even if a later step
        // throws. Math.round rounds halves up, so 3.5 stars becomes 4 and takes the review path,
        // while 3.4 becomes 3.
        activity.prefsEditor.putBoolean("keyAlreadyRated", true).apply();

        // Rounded rating number to nearest int
        int roundedRating = Math.round(ratingView.ratingBar.getRating());

        // If rating is 4 or 5 stars, ask for public review on Google Play
        if (roundedRating >= 4) {

            // If play store is installed ask the user there to leave a review
            PackageManager packageManager = activity.getPackageManager();
            boolean isAppInstalled;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which is
                // the only way isAppInstalled becomes false.
                packageManager.getPackageInfo("com.android.vending", 0);
                isAppInstalled = true;

            } catch (PackageManager.NameNotFoundException e) {
                isAppInstalled = false;
            }
            if (isAppInstalled) {

                // RateApp Dialog
                try {
                    // The dialog is dismissed before the review is requested. If requestReview
                    // throws ActivityNotFoundException, the catch falls back to the same toast and
                    // score screen as the not-installed path.
                    dialog.dismiss();

                    // Show in-app review
                    RatingRequestActivity.requestReview(activity);

                } catch (ActivityNotFoundException e) {
                    // Display error toast and proceed.
                    Log.e("RatingRequestTag", "onClick: ActivityNotFoundException trying to open Google Play Store" + e.getMessage());
                    Toast.makeText(activity, "Thanks for the feedback!", Toast.LENGTH_LONG).show();

                    activity.readyToOpenShowScore = true;
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, ShowScoreActivity.class));
                }

            } else {
                // Show long toast and close dialog
                Toast.makeText(activity, "Thanks for the feedback!", Toast.LENGTH_LONG).show();

                activity.readyToOpenShowScore = true;
                dialog.dismiss();
                activity.startActivity(new Intent(activity, ShowScoreActivity.class));
            }
        } else {
            // If user opens email app to send review, skip rate us dialog
            try {
                // The flag is set before the email attempt, so it is already true if the chooser
                // cannot start and the catch runs.
                activity.readyToOpenShowScore = true;
                Toast.makeText(activity, "Opening email app..", Toast.LENGTH_SHORT).show();
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.putExtra(Intent.EXTRA_SUBJECT, "The Office Trivia Quiz feedback");
                email.setData(Uri.parse("mailto:feedback@quizapp.example"));
                activity.startActivity(Intent.createChooser(email, "Send email.."));
                // Dismissal comes after startActivity, so if launching throws, the catch dismisses
                // and opens the score screen instead. On success, the score screen is not opened
                // here.
                dialog.dismiss();
            } catch (Exception e) {
                Toast.makeText(activity, "Unable to find email app to proceed with feedback", Toast.LENGTH_LONG).show();

                activity.readyToOpenShowScore = true;
                dialog.dismiss();
                activity.startActivity(new Intent(activity, ShowScoreActivity.class));
            }
        }
    }
}
