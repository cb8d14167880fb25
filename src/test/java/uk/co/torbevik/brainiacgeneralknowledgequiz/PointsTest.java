/*
 * Tests the scoring chain, which passes all its state through "sharedPrefs" keys. PointsHelper
 * reads finalScore, the right answers out of 10, and replaces it with points. It adds to the game,
 * question and point totals, and sets the progress toward the next points band. It then finishes,
 * starting CelebrationActivity when a new award was earned and PointsHelperPerfectScores
 * otherwise. PointsHelperPerfectScores uses the perfect-score count and the keyShowPerfectScore
 * flag to choose between a celebration and AdOrRatingRequestActivity. Within a test, successive
 * helper runs add to the same totals.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Writes the raw score, then runs PointsHelper through setup. It must finish on its own, and
     * the class it started is returned.
     */
    private String points(int score) {
        prefs.edit().putInt("finalScore", score).commit();
        PointsHelper helper = Robolectric.buildActivity(PointsHelper.class).setup().get();
        assertTrue(helper.isFinishing());
        return next(helper);
    }

    /**
     * finalScore is set to 100, the points for a perfect round, along with the perfect count and
     * the pending flag, before the perfect-score helper runs.
     */
    private String perfect(int count, boolean show) {
        prefs.edit().putInt("finalScore", 100).putInt("keyNumberOfPerfectScores", count)
                .putBoolean("keyShowPerfectScore", show).commit();
        PointsHelperPerfectScores helper = Robolectric.buildActivity(PointsHelperPerfectScores.class).setup().get();
        assertTrue(helper.isFinishing());
        return next(helper);
    }

    private int drawableId(CelebrationActivity a) {
        // Reads which drawable resource the badge image was created from.
        return shadowOf(a.dundieImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstGameCountsStatsAndCelebrates() {
        // A score of 10 becomes 100 points. Progress is 100 / 250 = 40 % toward the first band,
        // and the first-game award adds one reward. The perfect flag is set for the later
        // perfect-score step.
        assertEquals(CelebrationActivity.class.getName(), points(10));
        assertEquals(1, prefs.getInt("keyNumberOfGamesPlayed", 0));
        assertEquals(1, prefs.getInt("keyNumberOfPerfectScores", 0));
        assertEquals(10, prefs.getInt("keyTotalQuestionsAnswered", 0));
        assertEquals(10, prefs.getInt("keyTotalQuestionsAnsweredCorrectly", 0));
        assertTrue(prefs.getBoolean("keyShowPerfectScore", false));
        assertEquals(100, prefs.getInt("finalScore", 0));
        assertEquals(100, prefs.getInt("keyTotalPoints", 0));
        assertEquals(40, prefs.getInt("keyCurrentProgress", 0));
        assertEquals(250, prefs.getInt("keyPointsTarget", 0));
        assertEquals(1, prefs.getInt("keyTotalRewards", 0));
        assertEquals("1st game played\nNice work!", prefs.getString("keyCelebrationText", ""));
        assertEquals("FIRST_GAME", prefs.getString("keyCurrentCelebration", ""));

        // A second game adds to the totals; the award is not given again.
        assertEquals(PointsHelperPerfectScores.class.getName(), points(6));
        assertEquals(2, prefs.getInt("keyNumberOfGamesPlayed", 0));
        assertEquals(1, prefs.getInt("keyNumberOfPerfectScores", 0));
        assertEquals(20, prefs.getInt("keyTotalQuestionsAnswered", 0));
        assertEquals(16, prefs.getInt("keyTotalQuestionsAnsweredCorrectly", 0));
        assertFalse(prefs.getBoolean("keyShowPerfectScore", true));
        assertEquals(120, prefs.getInt("keyTotalPoints", 0));
        assertEquals(1, prefs.getInt("keyTotalRewards", 0));
    }

    @Test
    public void scoreToPointsTable() {
        // Index = right answers, value = points: 0–4 give 0, then 10, 20, 40, 60, 80, 100. After
        // scores 0–7 the running total is 10 + 20 + 40 = 70.
        int[] expected = {0, 0, 0, 0, 0, 10, 20, 40, 60, 80, 100};
        int total = 0;
        for (int score = 0; score <= 10; score++) {
            points(score);
            total += expected[score];
            assertEquals("score " + score, expected[score], prefs.getInt("finalScore", -1));
            assertEquals("score " + score, total, prefs.getInt("keyTotalPoints", -1));
        }
    }

    @Test
    public void reachingABandAwardsItOnceAndKeepsIt() {
        // 490 + 10 for a score of 5 reaches exactly 500. That earns POINTS_500, lifts rewards from
        // 3 to 4, and moves the target to 1000, so progress shows 500 / 1000 = 50 %.
        prefs.edit().putInt("keyTotalPoints", 490).putInt("keyTotalRewards", 3).commit();
        assertEquals(CelebrationActivity.class.getName(), points(5));
        assertEquals(500, prefs.getInt("keyTotalPoints", 0));
        assertEquals(50, prefs.getInt("keyCurrentProgress", 0));
        assertEquals(1000, prefs.getInt("keyPointsTarget", 0));
        assertEquals(4, prefs.getInt("keyTotalRewards", 0));
        assertEquals("500 Points\nGreat going!", prefs.getString("keyCelebrationText", ""));
        assertEquals("POINTS_500", prefs.getString("keyCurrentCelebration", ""));

        // 510 / 1000 = 51 %. The reward count stays at 4 because POINTS_500 is already unlocked.
        assertEquals(PointsHelperPerfectScores.class.getName(), points(5));
        assertEquals(51, prefs.getInt("keyCurrentProgress", 0));
        assertEquals(4, prefs.getInt("keyTotalRewards", 0));
        // Kept in "sharedPrefs", so it outlasts the process.
        assertTrue(prefs.getStringSet("keyAchievements", new HashSet<>()).contains("POINTS_500"));
    }

    @Test
    public void firstPerfectScoreCelebrates() {
        // A first perfect score celebrates, clears the pending flag and counts one reward.
        assertEquals(CelebrationActivity.class.getName(), perfect(1, true));
        assertEquals("10 / 10!", prefs.getString("keyCelebrationText", ""));
        assertEquals("ONE_PERFECT", prefs.getString("keyCurrentCelebration", ""));
        assertFalse(prefs.getBoolean("keyShowPerfectScore", true));
        assertEquals(1, prefs.getInt("keyTotalRewards", 0));
    }

    @Test
    public void perfectScoreBranches() {
        assertEquals(CelebrationActivity.class.getName(), perfect(5, true));
        assertEquals("Five perfect scores!", prefs.getString("keyCelebrationText", ""));
        assertEquals("FIVE_PERFECT", prefs.getString("keyCurrentCelebration", ""));
        assertEquals(1, prefs.getInt("keyTotalRewards", 0));

        // Any other pending perfect score still celebrates, without a reward point.
        prefs.edit().putString("keyCurrentCelebration", "").commit();
        // A count of 3 is neither 1 nor 5, yet it still selects the ONE_PERFECT celebration.
        assertEquals(CelebrationActivity.class.getName(), perfect(3, true));
        assertEquals("ONE_PERFECT", prefs.getString("keyCurrentCelebration", ""));
        assertEquals(1, prefs.getInt("keyTotalRewards", 0));

        // With no perfect score pending, the flow goes straight to AdOrRatingRequestActivity.
        assertEquals(AdOrRatingRequestActivity.class.getName(), perfect(3, false));
    }

    @Test
    public void celebrationShowsAwardAndNextGoesOn() {
        prefs.edit().putString("keyCelebrationText", "500 Points\nGreat going!")
                .putString("keyCurrentCelebration", "POINTS_500").commit();
        CelebrationActivity a = Robolectric.buildActivity(CelebrationActivity.class).setup().get();
        assertEquals("500 Points\nGreat going!", a.celebrationTextView.getText().toString());
        // The stored celebration key picks the badge; POINTS_500 maps to the 500 badge.
        assertEquals(R.drawable.ic_reward_badge_500, drawableId(a));
        // The badge is checked only after one second, which gives the screen's delayed reveal time
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.dundieImage.getVisibility());
        a.nextButton.performClick();
        assertEquals(PointsHelperPerfectScores.class.getName(), next(a));
    }

    @Test
    public void celebrationDefaultsAndBackAsksToExit() {
        // Nothing stored: a general text and the first-game badge.
        CelebrationActivity a = Robolectric.buildActivity(CelebrationActivity.class).setup().get();
        assertEquals("Congratulations!", a.celebrationTextView.getText().toString());
        assertEquals(R.drawable.ic_reward_badge_1st_game, drawableId(a));
        // Back is sent as a down and an up key event, the pair the activity's key handling sees.
        // Idling then lets the dialog appear.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdOrRatingRequestActivity.class.getName(), next(a));
    }
}
