/*
 * Asks the user to rate the app in a custom dialog as soon as the activity is created, then keeps
 * a review manager from ReviewManagerFactory for requestReview. showRatingRequestDialog fills the
 * dialog's views and wires "No thanks" to DismissScoreClickListener and "Leave feedback" to
 * RatingClickListener. requestReview builds a review-flow task from the activity's manager and
 * attaches a ReviewFlowListener for that activity. onResume opens the score screen only while
 * readyToOpenShowScore is true, and the field is public so other classes can set it.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import c.c.b.d.a.d.f_2;
import c.c.b.d.a.f.c_2;
import c.c.b.d.a.f.h;
import c.c.b.d.a.h.n;
import c.c.b.d.a.h.r;

import com.google.android.play.core.review.ReviewManagerFactory;

import app.billing.DismissScoreClickListener;
import app.billing.RatingClickListener;
import app.billing.RatingDialog;
import app.billing.ReviewFlowListener;

import java.util.Objects;
import java.util.concurrent.Executor;

public class RatingRequestActivity extends AppCompatActivity {

	private static final String RATING_TAG = "RatingRequestTag";

	public SharedPreferences sharedPrefs;
	public SharedPreferences.Editor prefsEditor;
	public c_2 reviewManager;
	public Intent showScoreIntent;
	public boolean readyToOpenShowScore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(RATING_TAG, "onCreate: enter");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_network);
		sharedPrefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		prefsEditor = sharedPrefs.edit();
		// The field and the stored flag both start false on each creation, so resuming opens no
		// score screen until the field is set again.
		readyToOpenShowScore = false;
		prefsEditor.putBoolean("keyReadyToOpenShowScore", false).apply();
		showScoreIntent = new Intent(this, ShowScoreActivity.class);

		showRatingRequestDialog();

		// This runs after the dialog is shown, but onCreate finishes on the main thread before any
		// dialog click is delivered, so click-driven code finds reviewManager set.
		reviewManager = ReviewManagerFactory.create(this);
	}

	private void showRatingRequestDialog() {
		Log.d(RATING_TAG, "showRatingRequestDialog: enter");
		RatingDialog ratingDialog = new RatingDialog(this);
		String title = getResources().getString(R.string.rating_request_title);
		String message = getResources().getString(R.string.rating_request_message);
		Boolean showRatingBar = Boolean.TRUE;
		AlertDialog.Builder builder = new AlertDialog.Builder(ratingDialog.context);
		View view = ((LayoutInflater) ratingDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.custom_dialog_generic, null);
		// The inflated layout becomes the dialog's whole content, so the buttons below are views
		// from this layout rather than standard dialog buttons.
		builder.P.mView = view;
		ratingDialog.titleText = (TextView) view.findViewById(R.id.tvCustomDialogGenericTitle);
		ratingDialog.messageText = (TextView) view.findViewById(R.id.tvCustomDialogGenericMessage);
		ratingDialog.userInput = (EditText) view.findViewById(R.id.etCustomDialogGenericUserInput);
		ratingDialog.ratingBar = (RatingBar) view.findViewById(R.id.ratingBarCustomDialogGeneric);
		ratingDialog.neutralButton = (TextView) view.findViewById(R.id.tvCustomDialogGenericNeutral);
		ratingDialog.negativeButton = (TextView) view.findViewById(R.id.tvCustomDialogGenericNegative);
		ratingDialog.positiveButton = (TextView) view.findViewById(R.id.tvCustomDialogGenericPositive);

		if (title != null) {
			ratingDialog.titleText.setText(title);
		} else {
			ratingDialog.titleText.setVisibility(View.GONE);
		}
		if (message != null) {
			ratingDialog.messageText.setText(message);
		} else {
			ratingDialog.messageText.setVisibility(View.GONE);
		}
		// The free-text field is always hidden, and since showRatingBar is a fixed TRUE the rating
		// bar is always shown.
		ratingDialog.userInput.setVisibility(View.GONE);
		if (showRatingBar != null) {
			ratingDialog.ratingBar.setVisibility(View.VISIBLE);
		} else {
			ratingDialog.ratingBar.setVisibility(View.GONE);
		}

		TextView neutralButton = ratingDialog.neutralButton;
		if (neutralButton != null) {
			neutralButton.setText(null);
		} else {
			neutralButton.setVisibility(View.GONE);
		}
		TextView negativeButton = ratingDialog.negativeButton;
		if (negativeButton != null) {
			negativeButton.setText("No thanks");
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		TextView positiveButton = ratingDialog.positiveButton;
		if (positiveButton != null) {
			positiveButton.setText("Leave feedback");
		} else {
			positiveButton.setVisibility(View.GONE);
		}

		// The dialog must exist before the listeners are built, because both of them receive this
		// AlertDialog instance.
		ratingDialog.dialog = builder.create();
		ratingDialog.dialog.show();
		AlertDialog dialog = ratingDialog.dialog;
		ratingDialog.negativeButton.setOnClickListener(new DismissScoreClickListener(this, dialog));
		ratingDialog.positiveButton.setOnClickListener(new RatingClickListener(this, ratingDialog, dialog));
	}

	@Override
	public void onPause() {
		Log.d(RATING_TAG, "onPause: enter");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d(RATING_TAG, "onResume: enter");
		super.onResume();
		if (readyToOpenShowScore) {
			startActivity(showScoreIntent);
		}
	}

	public static void requestReview(RatingRequestActivity activity) {
		// This uses the manager set in onCreate; called before that assignment, manager is null
		// and the next line throws.
		c_2 manager = activity.reviewManager;

		// Get Play in-app review flow.
		h reviewInfo = manager.a;
		f_2 logger = h.a;
		logger.b(4, "requestInAppReview (%s)", new Object[]{reviewInfo.c_4});

		r flowTask;
		// When reviewInfo.b is null, the code logs at priority 6 and passes a new e_2 exception to
		// flowTask.b without making any request; otherwise it passes a new f_2 built around the
		// completion source to reviewInfo.b.a and takes that source's task.
		if (reviewInfo.b == null) {
			logger.b(6, "Play Store app is either not installed or not the official version", new Object[0]);
			c.c.b.d.a.f.e_2 exception = new c.c.b.d.a.f.e_2();
			flowTask = new r<>();
			flowTask.b(exception);
		} else {
			n taskCompletionSource = new n<>();
			reviewInfo.b.a(new c.c.b.d.a.f.f_2(reviewInfo, taskCompletionSource, taskCompletionSource));
			flowTask = taskCompletionSource.a;
		}

		// Both paths meet here, so the same ReviewFlowListener wiring runs whether or not
		// reviewInfo.b was null.
		ReviewFlowListener callback = new ReviewFlowListener(activity);
		Objects.requireNonNull(flowTask);
		Executor executor = c.c.b.d.a.h.e_2.a;
		flowTask.b.a(new c.c.b.d.a.h.g<>(executor, callback));
		flowTask.c();

	}
}
