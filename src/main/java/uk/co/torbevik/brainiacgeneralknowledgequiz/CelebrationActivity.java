/*
 * Shows the badge the player has just earned, then passes the game's score on to the next screen.
 * The badge name and caption come from "keyCurrentCelebration" and "keyCelebrationText" in
 * "sharedPrefs", and the name picks a drawable through the Achievement enum. Two delayed tasks
 * follow creation: a win sound at 500 ms when audio is on, and at 1,000 ms the bounce animation,
 * which also reveals the image. The SoundPool is created here and released in onDestroy; Next
 * opens PointsHelperPerfectScores and Back offers an exit to AdOrRatingRequestActivity, both
 * carrying the score as "extraScore".
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.Achievement;
import app.billing.DampedCosineInterpolator;

/**
 * A class that is initiated every time the user wins a badge to celebrate the user's win
 */
public class CelebrationActivity extends AppCompatActivity {

    public ImageView dundieImage;
    public SharedPreferences prefs;
    public String celebrationText;
    public TextView celebrationTextView;
    public Button nextButton;
    /**
     * The game's score from the launching intent; both Next and the exit dialog forward it
     * unchanged.
     */
    public int score;
    /**
     * A value of 1 means sound is on; any other stored value keeps the celebration silent.
     */
    public int audioPreference;
    public SoundPool soundPool;
    public int soundId;

    /**
     * Replaces the default back action with a confirmation dialog. No only closes the dialog,
     * while Yes moves forward to the ad or rating step instead of going back to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.P.mMessage = "Exit?";
        builder.setNegativeButton(android.R.string.no, null);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // if yes
                Intent intent = new Intent(getApplicationContext(), AdOrRatingRequestActivity.class);
                intent.putExtra("extraScore", score);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Load and display a relevant image based on the user's earned badge
     *
     * @param savedInstanceState - the latest set of data this activity has
     *                           supplied most recently in onSaveInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebration);

        prefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        dundieImage = findViewById(R.id.imageViewCelebrationDundie);
        nextButton = findViewById(R.id.btnNext);

        // Defaults to 0 when the intent has no "extraScore" extra.
        score = getIntent().getIntExtra("extraScore", 0);

        celebrationTextView = findViewById(R.id.tvCelebrationText);
        celebrationText = prefs.getString("keyCelebrationText", "Congratulations!");

        celebrationTextView.setText(celebrationText);
        audioPreference = prefs.getInt("audioPreference", 1);

        /*
        Read from the shared preferences the user's current achievement
         */

        Achievement reward = Achievement.valueOf(prefs.getString("keyCurrentCelebration", "FIRST_GAME"));

        Log.d("CelebrationDundieAct.", "onCreate: reward from current celebration: " + reward);

        // The valueOf call above throws IllegalArgumentException if the stored name matches no
        // constant, so the key must hold an exact constant name; when nothing is stored, the
        // FIRST_GAME badge is used. Any constant without a case here leaves the image as the
        // layout defines it.
        switch (reward) {
            case FIRST_GAME:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_1st_game, null));
                break;
            case ONE_PERFECT:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_perfect_score, null));
                break;
            case FIVE_PERFECT:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_five_perfect, null));
                break;
            case POINTS_250:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_250, null));
                break;
            case POINTS_500:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_500, null));
                break;
            case POINTS_1000:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_1000, null));
                break;
            case POINTS_1500:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_1500, null));
                break;
            case POINTS_2500:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_2500, null));
                break;
            case POINTS_5000:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_5000, null));
                break;
            case POINTS_7500:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_7500, null));
                break;
            case POINTS_10000:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_10000, null));
                break;
            case POINTS_15000:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_15000, null));
                break;
            case POINTS_20000:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_20000, null));
                break;
            case POINTS_25000:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_25000, null));
                break;
            case POINTS_50000:
                dundieImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_reward_badge_50000, null));
                break;
        }

        /*
        Load audio file for user winning an achievement
         */

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Up to six streams may play at once; only one sound is loaded here.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(attributes)
                .build();

        // load returns an id before the sample is decoded, and the play call that uses it runs on
        // a handler 500 ms later.
        soundId = soundPool.load(this, R.raw.dundie_win_274180, 1);

        Handler soundHandler = new Handler();
        soundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The preference was read once in onCreate, so a change made while this screen is
                // open is not seen.
                if (audioPreference == 1) {
                    Log.d("CelebrationDundieAct.", "onCreate: soundpool.play entered");
                    soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        }, 500);

        /*
        Load bounce animation for the image of the user's won achievement
         */

        final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // These decay and frequency values go to DampedCosineInterpolator, which replaces the
        // interpolator defined in the bounce resource.
        double decay = 0.2;
        double frequency = 20.0;
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(decay, frequency);
        bounce.setInterpolator(interpolator);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dundieImage.startAnimation(bounce);
                // The badge is made visible at the moment the bounce starts, one second after
                // creation.
                dundieImage.setVisibility(View.VISIBLE);
            }
        }, 1000);

        /*
        Next button moves on to the perfect scores points screen
         */

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score is passed along so the following screens can still use it.
                Intent intent = new Intent(CelebrationActivity.this, PointsHelperPerfectScores.class);
                intent.putExtra("extraScore", score);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the sound resources created in onCreate; the pool cannot be used after this.
        soundPool.release();
    }
}
