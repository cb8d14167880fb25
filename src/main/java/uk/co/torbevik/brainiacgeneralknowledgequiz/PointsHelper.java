/*
 * Reads this game's 0-10 score and the lifetime counters from the shared preferences file, and
 * writes the counters back raised by this game. It replaces the stored score with its points
 * value. It then adds those points to the running total and walks a chain of thresholds from
 * highest to lowest. The first band reached sets the progress percentage and next target. If the
 * snapshot taken at start lacks that band's achievement, it unlocks it through the ScoreManager
 * singleton and stores the celebration text and ID for the next screen to read. All work happens
 * in onCreate, ahead of the finish call at its end.
 */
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
 * Runs once after each game and has no layout of its own. It updates lifetime stats, converts the
 * 0-10 score into points and picks the current award band. It then starts either the celebration
 * screen or PointsHelperPerfectScores and closes itself. Every value it uses comes from the shared
 * preferences file, not from the intent.
 */
public class PointsHelper extends AppCompatActivity {

    /**
     * Most writes go through this one editor; a put on it without its own apply is still saved by
     * the next apply on the same editor.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Lifetime points before this game, read once at start.
     */
    public int totalPoints;
    /**
     * This game's correct answers, expected in 0-10; the same key is overwritten with the points
     * value later in onCreate.
     */
    public int finalScore;
    /**
     * Stays 0 for scores 0-4 and for any value outside 0-10, since no case assigns it and an int
     * field starts at 0.
     */
    public int pointsAwarded;
    public int gamesPlayed;
    public int perfectScoreCount;
    public Intent perfectScoresIntent;
    public Intent celebrationIntent;
    public int combinedPointsTotal; // The value for the newly awarded points plus the points already awarded
    /**
     * Integer percentage of the way from zero to the current band's next threshold, stored as
     * keyCurrentProgress.
     */
    public int progressPercent;
    /**
     * Count of awards earned, read at start; a new unlock stores this value plus one.
     */
    public int totalRewards;
    public ScoreManager awardsManager;
    /**
     * Snapshot of unlocked achievements; each band checks it to choose between celebrating and
     * going to the perfect-scores screen.
     */
    public Set<Achievement> awardsObtained;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("PointsHelper", "onCreate: enter");

        super.onCreate(savedInstanceState);

        // Obtain the shared preferences and create an editor
        prefs = this.getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        awardsManager = ScoreManager.getInstance(this);
        // Read before the band chain runs, so an unlock made below is not in this set.
        awardsObtained = awardsManager.getAchievements();

        Log.d("PointsHelper", "onCreate: awardsObtained: " + awardsObtained.toString());

        // Get total points so far
        totalPoints = prefs.getInt("keyTotalPoints", 0);
        totalRewards = prefs.getInt("keyTotalRewards", 0);

        // Get the score in the range 0-10 from this game
        finalScore = prefs.getInt("finalScore", 0);

        // Show a perfect score celebration if needed
        if (finalScore == 10) {
            // Rewritten on every run, so it reflects only this game: true at 10, false otherwise.
            prefsEditor.putBoolean("keyShowPerfectScore", true).apply();
        } else {
            prefsEditor.putBoolean("keyShowPerfectScore", false).apply();
        }

        // INCREMENT LIFETIME STATS ------------------------------------------------------------------------------------
        // how many games played
        gamesPlayed = prefs.getInt("keyNumberOfGamesPlayed", 0);
        // Each run counts exactly one game.
        prefsEditor.putInt("keyNumberOfGamesPlayed", gamesPlayed + 1).apply();

        // how many perfect scores
        perfectScoreCount = prefs.getInt("keyNumberOfPerfectScores", 0);

        if (finalScore == 10) {
            // Only a 10 counts as a perfect score; the count is left alone otherwise.
            prefsEditor.putInt("keyNumberOfPerfectScores", perfectScoreCount + 1).apply();
        }

        // how many questions answered ever
        int totalQuestionsAnswered = prefs.getInt("keyTotalQuestionsAnswered", 0);
        // Every game counts as ten questions. This put and the next have no apply of their own.
        // They are saved by the apply on the finalScore write below, which commits all changes
        // pending on prefsEditor.
        prefsEditor.putInt("keyTotalQuestionsAnswered", totalQuestionsAnswered + 10);

        // how many of those were correct
        int totalQuestionsAnsweredCorrectly = prefs.getInt("keyTotalQuestionsAnsweredCorrectly", 0);
        // Adds this game's correct answers, so a score of 7 adds 7 to the lifetime correct count.
        prefsEditor.putInt("keyTotalQuestionsAnsweredCorrectly", totalQuestionsAnsweredCorrectly + finalScore);
        // END OF INCREMENTING LIFETIME STATS --------------------------------------------------------------------------------


        // AWARD POINTS FOR SCORE --------------------------------------------------------------------------------------------
        switch (finalScore) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                pointsAwarded = 10;
                break;
            case 6:
                pointsAwarded = 20;
                break;
            case 7:
                pointsAwarded = 40;
                break;
            case 8:
                pointsAwarded = 60;
                break;
            case 9:
                pointsAwarded = 80;
                break;
            case 10:
                pointsAwarded = 100;
                break;
        }

        Log.d("PointsHelper", "onCreate: score adjusted: " + pointsAwarded);

        // Store the converted score in sharedPreferences
        prefsEditor.putInt("finalScore", pointsAwarded).apply();

        // Add these points to the total
        combinedPointsTotal = totalPoints + pointsAwarded;

        // Store the new total to sharedPreferences
        prefsEditor.putInt("keyTotalPoints", combinedPointsTotal).apply();
        Log.d("PointsHelper", "onCreate: newCombinedPointsTotal is: " + combinedPointsTotal);

        // Create the Celebration and perfect-scores intents to change the activity
        celebrationIntent = new Intent(PointsHelper.this, CelebrationActivity.class);
        perfectScoresIntent = new Intent(PointsHelper.this, PointsHelperPerfectScores.class);

        // Bands are tested from the highest down and the first match wins. A total of 100110 or
        // more skips the band work, leaving progress and target as last stored, and goes straight
        // to the perfect-scores screen.
        if (combinedPointsTotal >= 100110) {
            startActivity(perfectScoresIntent);
        } else if (combinedPointsTotal >= 100000) {
            // Progress here is measured against 250000; for example, 100050 gives
            // 100050*100/250000 = 40 after integer division.
            progressPercent = (combinedPointsTotal * 100) / 250000;
            // The progress and target writes use a new editor from prefs.edit() each time,
            // separate from prefsEditor.
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 250000).apply();
            // The award is granted once; later games in this band take the else branch to the
            // perfect-scores screen.
            if (!awardsObtained.contains(Achievement.POINTS_100000)){
                // Stored as the count read at start plus one, not re-read from preferences.
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_100000);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "100,000 Points\nThis is the last of the awards. You've completed Braniac!").apply();
                // apply updates the in-memory preferences at once, so the screen started next can
                // read these values before the disk write finishes.
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_100000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 50000) {
            // For example, 60000 gives 60000*100/100000 = 60.
            progressPercent = (combinedPointsTotal * 100) / 100000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 100000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_50000)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_50000);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "50,000 Points\nPlease screenshot this and send it to me!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_50000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 25000) {
            // For example, 30000 gives 30000*100/50000 = 60.
            progressPercent = (combinedPointsTotal * 100) / 50000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 50000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_25000)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_25000);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "25,000 Points\n50,000 is the final achievement - can you do it?!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_25000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 20000) {
            // For example, 22000 gives 22000*100/25000 = 88.
            progressPercent = (combinedPointsTotal * 100) / 25000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 25000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_20000)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_20000);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "20,000 Points\nIncredible!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_20000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 15000) {
            // Each band from here down repeats the same steps with its own threshold, target and
            // achievement; 16000 gives 16000*100/20000 = 80.
            progressPercent = (combinedPointsTotal * 100) / 20000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 20000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_15000)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_15000);
                prefsEditor.putString("keyCelebrationText", "15,000 Points\nNot far off 20,000 now. This might be a record!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_15000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 10000) {
            // For example, 12000 gives 12000*100/15000 = 80.
            progressPercent = (combinedPointsTotal * 100) / 15000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 15000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_10000)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_10000);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "10,000 Points\nWhat a milestone!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_10000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 7500) {
            // For example, 8000 gives 8000*100/10000 = 80.
            progressPercent = (combinedPointsTotal * 100) / 10000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 10000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_7500)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_7500);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "7,500 Points\nFewer people have made it here than have summited Mount Everest!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_7500)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 5000) {
            // For example, 6000 gives 6000*100/7500 = 80.
            progressPercent = (combinedPointsTotal * 100) / 7500;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 7500).apply();
            if (!awardsObtained.contains(Achievement.POINTS_5000)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_5000);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "5,000 Points\nNot many people have ever made it this far!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_5000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 2500) {
            // For example, 3000 gives 3000*100/5000 = 60.
            progressPercent = (combinedPointsTotal * 100) / 5000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 5000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_2500)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_2500);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "2,500 Points\nOfficial genius!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_2500)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 1500) {
            // For example, 2000 gives 2000*100/2500 = 80.
            progressPercent = (combinedPointsTotal * 100) / 2500;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 2500).apply();
            if (!awardsObtained.contains(Achievement.POINTS_1500)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_1500);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "1,500 Points\nWow, OK!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_1500)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 1000) {
            // For example, 1200 gives 1200*100/1500 = 80.
            progressPercent = (combinedPointsTotal * 100) / 1500;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 1500).apply();
            if (!awardsObtained.contains(Achievement.POINTS_1000)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_1000);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "1,000 Points\nVery impressive!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_1000)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 500) {
            Log.d("PointsHelper", "onCreate: enter newCombinedPointsTotal >= 500");
            // For example, 750 gives 750*100/1000 = 75.
            progressPercent = (combinedPointsTotal * 100) / 1000;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 1000).apply();
            if (!awardsObtained.contains(Achievement.POINTS_500)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_500);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "500 Points\nGreat going!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_500)).apply();
                startActivity(celebrationIntent);
            } else {
                Log.d("PointsHelper", "onCreate: interstitial intent");
                startActivity(perfectScoresIntent);
            }
        } else if (combinedPointsTotal >= 250) {
            // For example, 300 gives 300*100/500 = 60.
            progressPercent = (combinedPointsTotal * 100) / 500;
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 500).apply();
            if (!awardsObtained.contains(Achievement.POINTS_250)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                awardsManager.unlockAchievement(Achievement.POINTS_250);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "250 Points\nStarting to warm up now!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.POINTS_250)).apply();
                startActivity(celebrationIntent);
            } else {
                startActivity(perfectScoresIntent);
            }
        } else {
            // Fewer than 250 points in total
            Log.d("PointsHelper", "onCreate: reached the end of the points elif statements");

            // Progress toward 250; a first game of 9 gives 80 points and 80*100/250 = 32.
            progressPercent = (combinedPointsTotal * 100) / 250;
            Log.d("PointsHelper", "onCreate: current progress: " + progressPercent);
            prefs.edit().putInt("keyCurrentProgress", progressPercent).apply();
            prefs.edit().putInt("keyPointsTarget", 250).apply();
            // With no stored total, a first game always lands in this branch, as one game adds at
            // most 100 points, and unlocks FIRST_GAME here; later games still under 250 go to the
            // perfect-scores screen.
            if (!awardsObtained.contains(Achievement.FIRST_GAME)) {
                prefsEditor.putInt("keyTotalRewards", totalRewards + 1).apply();
                Log.d("PointsHelper", "onCreate: first game - show celebration");
                awardsManager.unlockAchievement(Achievement.FIRST_GAME);
                // Add this as a retrievable string value to sharedPrefs
                prefsEditor.putString("keyCelebrationText", "1st game played\nNice work!").apply();
                prefsEditor.putString("keyCurrentCelebration", String.valueOf(Achievement.FIRST_GAME)).apply();
                startActivity(celebrationIntent);
            } else {
                Log.d("PointsHelper", "onCreate: not first game - go straight to interstitial intent");
                startActivity(perfectScoresIntent);
            }
        }
        // Closes itself, so back from the next screens and a recreation do not land here again.
        finish();
    }
}
