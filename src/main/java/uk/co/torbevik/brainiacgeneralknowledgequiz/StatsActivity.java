/*
 * Shows play statistics read from "sharedPrefs": total questions answered and answered correctly,
 * grouped with commas, the percentage correct derived from those two, and the first-play date. A
 * close button finishes the activity.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class StatsActivity extends AppCompatActivity {

	public SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.d("StatsActivityTAG", "onCreate: enter");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);

		preferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);

		// "#,###" groups digits by three, so 12345 becomes "12,345".
		DecimalFormat formatter = new DecimalFormat("#,###");

		int questionsAnswered = preferences.getInt("keyTotalQuestionsAnswered", 0);
		String questionsAnsweredFormatted = formatter.format(questionsAnswered);
		TextView totalAnsweredTextView = findViewById(R.id.tvStatsCardTotalAnswered);
		totalAnsweredTextView.setText(questionsAnsweredFormatted);

		int correctlyAnswered = preferences.getInt("keyTotalQuestionsAnsweredCorrectly", 0);
		String correctlyAnsweredFormatted = formatter.format(correctlyAnswered);
		TextView correctlyAnsweredTextView = findViewById(R.id.tvStatsCardAnsweredCorrectly);
		correctlyAnsweredTextView.setText(correctlyAnsweredFormatted);

		TextView percentageCorrectTextView = findViewById(R.id.tvStatsCardPercentageCorrect);
		// The cast makes this a float division, so 45 correct out of 60 gives 75.0; with nothing
		// answered, 0/0 gives NaN, which the check below turns into "N/A".
		float percentageCorrect = (float) correctlyAnswered / questionsAnswered * 100;

		Log.d("StatsActivityTAG", "onCreate: percentageCorrect: " + percentageCorrect);

		if (!Float.isNaN(percentageCorrect)) {
			// The value is formatted to one decimal place in the default locale, so 75.0 shows as
			// "75.0%".
			percentageCorrectTextView.setText(String.format("%.1f", percentageCorrect) + "%");
		} else {
			percentageCorrectTextView.setText("N/A");
		}

		// "N/A" is shown until a first-play date has been stored.
		String dateFirstPlayedString = preferences.getString("dateFirstPlayed", "N/A");

		TextView dateFirstPlayedTextView = findViewById(R.id.tvStatsCardDateFirstPlayed);
		dateFirstPlayedTextView.setText(dateFirstPlayedString);

		ImageView closeButton = findViewById(R.id.ivStatsClose);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
