/*
 * Builds the score screen after a quiz: with no active network it opens NoNetworkActivity and does
 * nothing else; otherwise it reads the score, totals, progress, target and reward count from
 * "sharedPrefs" into fields and views. Two tasks are posted to the main looper, ScoreSetupTask
 * after one second and PulseAnimationTask after six, each given this activity. They can run only
 * after onCreate returns, so every field set below is in place when they start. Buttons lead to
 * the quiz, the menu and achievements without finishing this screen, and onDestroy frees the sound
 * player.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import app.billing.DampedCosineInterpolator;
import app.billing.PulseAnimationTask;
import app.billing.ScoreSetupTask;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows the last quiz score, the total before it, the target and the achievement count, all read
 * from "sharedPrefs". It also leads to play again, the menu and achievements.
 */
public class ShowScoreActivity extends AppCompatActivity {

	public static final int defaultValue = 0;
	public TextView currentScoreText;
	public TextView totalPointsText;
	public TextView pointsTargetText;
	public TextView achievementsText;
	public ImageView menuImage;
	public ImageView statsImage;
	public LottieAnimationView circleAnimation;
	public ProgressBar foregroundProgress;
	public ProgressBar backgroundProgress;
	public int currentProgressTo;
	public float currentProgress;
	public int pointsTarget;
	public MediaPlayer player;
	public int finalScore;
	public int totalRewards;
	public int totalPoints;
	public int previousTotalPoints;
	public Button playButton;
	public SharedPreferences sharedPrefs;
	public SharedPreferences.Editor prefsEditor;
	public DecimalFormat pointsFormat;
	public Animation bounceAnimation;
	public boolean animationsLoaded;

	@Override
	public void onBackPressed() {
		// Show AlertDialog
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// Back asks for confirmation instead of closing. The "no" button has no listener, so it
		// only dismisses the dialog, and "yes" starts MainActivity without finishing this
		// activity.
		alert.P.mMessage = "Return to main screen?";
		alert.setNegativeButton(android.R.string.no, null);
		alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}
		});
		alert.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("ShowScoreActivity", "onCreate: enter");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_score);
		sharedPrefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		prefsEditor = sharedPrefs.edit();
		pointsFormat = new DecimalFormat("#,###,###");
		boolean isNetworkAvailable = false;
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A null active network means no connection at all, and a network that exists but is
		// neither connected nor connecting also counts as unavailable.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			isNetworkAvailable = true;
		}
		if (!isNetworkAvailable) {
			// On this path every view, the player and the totals stay unset, which is why
			// onDestroy checks player for null.
			startActivity(new Intent(this, NoNetworkActivity.class));
		} else {
			animationsLoaded = sharedPrefs.getBoolean("showAnimationsLoaded", false);
			Handler setupHandler = new Handler(Looper.getMainLooper());
			Runnable setupRunnable = new ScoreSetupTask(this);
			setupHandler.postDelayed(setupRunnable, 1000);

			currentScoreText = findViewById(R.id.tvShowCurrentScoreCircle);
			totalPointsText = findViewById(R.id.tvShowTotalPoints);
			pointsTargetText = findViewById(R.id.tvShowPointsTarget);
			achievementsText = findViewById(R.id.tvShowDundieCount);
			menuImage = findViewById(R.id.imageViewMenuShowScore);
			statsImage = findViewById(R.id.imageViewStatsShowScore);
			playButton = findViewById(R.id.btnMainPlay);

			// Only a NullPointerException from this block is caught and logged; if it is thrown,
			// the pulse task is not posted, but the rest of the setup still runs.
			try {
				circleAnimation =  findViewById(R.id.showScoreLottieCircle);
				// create a handler to post messages to the main thread
				Handler mHandler = new Handler(Looper.getMainLooper());
				Runnable pulseAnimRunnable = new PulseAnimationTask(this);
				mHandler.postDelayed(pulseAnimRunnable, 6000);
			} catch (NullPointerException npe) {
				Log.e("ShowScoreActivity", "onCreate: lottieButtonCircle exception: " + npe.getMessage());
			}

			foregroundProgress = findViewById(R.id.progressBarForeground);
			// Both bars use a 0 to 100 scale and are stretched four times vertically, so they line
			// up when one is drawn over the other.
			foregroundProgress.setMax(100);
			foregroundProgress.setScaleY(4f);

			backgroundProgress = findViewById(R.id.progressBarBackground);
			backgroundProgress.setMax(100);
			backgroundProgress.setScaleY(4f);

			finalScore = sharedPrefs.getInt("finalScore", defaultValue);
			totalPoints = sharedPrefs.getInt("keyTotalPoints", defaultValue);
			// The previous total is the stored total minus this score, e.g. a total of 1,200 and a score of
			// 150 give 1,050.
			previousTotalPoints = sharedPrefs.getInt("keyTotalPoints", defaultValue) - finalScore;
			prefsEditor.putInt("keyTotalPoints", totalPoints);
			prefsEditor.apply();

			// The player is created here and its volume set to 60% on both channels, but nothing
			// in this method starts it.
			player = MediaPlayer.create(this, R.raw.elmasmalo1__350841__);
			player.setVolume(0.60F, 0.60F);

			totalRewards = sharedPrefs.getInt("keyTotalRewards", defaultValue);
			achievementsText.setText(MessageFormat.format("Total Achievements: {0}", totalRewards));

			// The stored progress is an int, widened here to a float.
			currentProgress = sharedPrefs.getInt("keyCurrentProgress", defaultValue);
			pointsTarget = sharedPrefs.getInt("keyPointsTarget", defaultValue);
			Log.d("ShowScoreActivity", "onCreate: points target: " + pointsTarget);

			// The pattern groups digits by three, so a target of 1234567 shows as "1,234,567",
			// with separators from the default locale.
			pointsTargetText.setText(pointsFormat.format(pointsTarget));

			// Locale.US keeps commas as group separators whatever the device locale, so 1500
			// becomes "1,500".
			String normalText = NumberFormat.getNumberInstance(Locale.US).format(finalScore);

			currentScoreText.setTextColor(Color.parseColor("#F97C3C"));
			// The gradient spans the measured width of the full label, such as "1,500 points",
			// running diagonally from the top-left corner to that width at one text-size down.
			// CLAMP repeats the end colours beyond that span.
			float textWidth = currentScoreText.getPaint().measureText(normalText + " points");
			Shader textShader = new LinearGradient(0, 0, textWidth, currentScoreText.getTextSize(),
					new int[]{
							Color.parseColor("#F97C3C"),
							Color.parseColor("#FDB54E"),
							Color.parseColor("#64B678"),
							Color.parseColor("#478AEA"),
							Color.parseColor("#8446CC"),
					}, null, Shader.TileMode.CLAMP);

			currentScoreText.getPaint().setShader(textShader);
			String pointsText = MessageFormat.format("{0} points", normalText);
			currentScoreText.setText(pointsText);

			// The total shown is the previous total rather than the stored one, which for the
			// example above is 1,050 and not 1,200.
			totalPointsText.setText(pointsFormat.format(previousTotalPoints));

			// The animation is loaded and given its interpolator here, but nothing in this method
			// starts it.
			bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce2);
			DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 2);
			bounceAnimation.setInterpolator(interpolator);

			// set the listeners for the button and image clicks etc
			// play again
			playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The quiz starts without finishing this activity, so it stays on the back
					// stack, as it does for the menu and achievements buttons.
					startActivity(new Intent(getApplicationContext(), QuizActivity.class));
				}
			});
			// open menu
			menuImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShowScoreActivity.this, MenuActivity.class);
					startActivity(intent);
				}
			});
			// view achievements
			statsImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShowScoreActivity.this, AchievementsActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// this should stop audio if it's running
		super.onDestroy();
		// player stays null when onCreate took the no-network path. Otherwise reset and then
		// release free it once the activity is gone.
		if (player != null) {
			player.reset();
			player.release();
		}
	}
}
