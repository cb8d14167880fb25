package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.Achievement;
import app.billing.ScoreManager;

import java.util.Set;

/**
 * Runs once after a quiz ends and opens exactly one next screen. It opens the celebration screen
 * when a perfect score is pending, and the ad or rating screen otherwise. The five-perfect check
 * comes before the first-perfect check, and the catch-all perfect branch comes last. It then
 * closes itself.
 */
public class PointsHelperPerfectScores extends AppCompatActivity {
    public Set<Achievement> unlockedAchievements;
    public int finalScore;
    public int perfectScoreCount;
    public ScoreManager scoreManager;
    public SharedPreferences prefs;
    public int totalRewards;
    /**
     * Filled from getBoolean, so it is never null after onCreate. It defaults to false when the
     * key is missing.
     */
    public Boolean showPerfectScore;
    public Intent celebrationIntent;
    public Intent adOrRatingIntent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("PointsHelper", "onCreate: enter");
        super.onCreate(savedInstanceState);
        // Shared Prefs
        prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        // Achievements are read once, before any unlock here. The contains checks below therefore
        // see only what was unlocked before this screen.
        scoreManager = ScoreManager.getInstance(this);
        // Get Set of unlocked achievements
        unlockedAchievements = scoreManager.getAchievements();
        // Get final score as an integer
        finalScore = prefs.getInt("finalScore",0);
        // Get number of perfect scores from Shared Prefs
        perfectScoreCount = prefs.getInt("keyNumberOfPerfectScores", 0);
        // Whether to show a perfect score
        showPerfectScore = prefs.getBoolean("keyShowPerfectScore", false);
        // Get totalRewards
        totalRewards = prefs.getInt("keyTotalRewards", 0);
        // Editor for updating Shared Prefs
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Intents
        celebrationIntent = new Intent(PointsHelperPerfectScores.this, CelebrationActivity.class);
        // Both intents are built up front, but only one is started per onCreate.
        adOrRatingIntent = new Intent(PointsHelperPerfectScores.this, AdOrRatingRequestActivity.class);
        // Check for a fifth perfect score
        if (showPerfectScore && perfectScoreCount == 5 && finalScore == 100 && !unlockedAchievements.contains(Achievement.FIVE_PERFECT)) {
            // Set showPerfectScore to false
            prefsEditor.putBoolean("keyShowPerfectScore", false).apply();
            // Add 1 point
            prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
            // Unlock Achievement
            scoreManager.unlockAchievement(Achievement.FIVE_PERFECT);
            // Set celebration text
            prefsEditor.putString("keyCelebrationText", "Five perfect scores!");
            // Stores the achievement's string form, because concatenating with "" calls toString.
            // Anything reading keyCurrentCelebration must compare against that string.
            prefsEditor.putString("keyCurrentCelebration", Achievement.FIVE_PERFECT + "");
            // The editor keeps pending edits, so this apply also writes the two celebration
            // strings put after the earlier apply calls.
            prefsEditor.apply();
            // Start CelebrationActivity
            startActivity(celebrationIntent);
            // Check for the first perfect score
        } else if (showPerfectScore && perfectScoreCount == 1 && finalScore == 100 && !unlockedAchievements.contains(Achievement.ONE_PERFECT)) {
            // Set showPerfectScore to false
            prefsEditor.putBoolean("keyShowPerfectScore", false).apply();
            // Add 1 point
            prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
            // Unlock Achievement
            scoreManager.unlockAchievement(Achievement.ONE_PERFECT);
            // Set celebration text
            prefsEditor.putString("keyCelebrationText", "10 / 10!");
            prefsEditor.putString("keyCurrentCelebration", Achievement.ONE_PERFECT + "");
            prefsEditor.apply();
            // Start CelebrationActivity
            startActivity(celebrationIntent);
            // Check if we need to show a perfect score
        } else if (showPerfectScore) {
            // Set showPerfectScore to false
            prefsEditor.putBoolean("keyShowPerfectScore", false).apply();
            // Unlock Achievement
            scoreManager.unlockAchievement(Achievement.ONE_PERFECT);
            // Set celebration text
            prefsEditor.putString("keyCelebrationText", "10 / 10!");
            // A pending perfect score that matches neither count above still unlocks ONE_PERFECT
            // and celebrates, but adds no reward point.
            prefsEditor.putString("keyCurrentCelebration", Achievement.ONE_PERFECT + "");
            prefsEditor.apply();
            // Start CelebrationActivity
            startActivity(celebrationIntent);
            // Request Ad or Rating
        } else {
            // Reached only when keyShowPerfectScore is false or missing.
            startActivity(adOrRatingIntent);
        }
        // Closes itself, so back from the next screen and a recreation do not land here again.
        finish();
    }

}
