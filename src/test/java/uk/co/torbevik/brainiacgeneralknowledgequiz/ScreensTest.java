/*
 * Robolectric tests of the score, achievements and stats screens, each driven only by values
 * written to the app's sharedPrefs file before the activity is built. score() seeds one game's
 * points, the running total and the bar progress, with a fixed 1,500 target and 3 rewards, then
 * sets up ShowScoreActivity; the tests check view texts, the bar, started intents and dialogs. The
 * count-up animation and other posted work advance only when a test moves the paused main looper's
 * clock with idleFor().
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives every media source 100 ms and no preparation delay, so the screens' sound players
        // can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once, so setup() reads these values while creating the screen.
     */
    private ShowScoreActivity score(int points, int total, int progress) {
        prefs.edit().putInt("finalScore", points).putInt("keyTotalPoints", total)
                .putInt("keyCurrentProgress", progress).putInt("keyPointsTarget", 1500)
                .putInt("keyTotalRewards", 3).apply();
        return Robolectric.buildActivity(ShowScoreActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the flow tests' helper, this one throws NullPointerException when no activity was
     * started, so use it only for steps that must start one.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything due up to then, animation
     * frames included.
     */
    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void scoreShowsPointsCountsUpTotalAndFillsBar() {
        // The total first shows 1,250 − 150 = 1,100, the total before this game, then counts up to
        // 1,250 within the 5 s idled below; the bar ends at the stored progress of 40.
        ShowScoreActivity activity = score(150, 1250, 40);
        assertEquals("150 points", text(activity, R.id.tvShowCurrentScoreCircle));
        assertEquals("1,100", text(activity, R.id.tvShowTotalPoints));
        assertEquals("1,500", text(activity, R.id.tvShowPointsTarget));
        assertEquals("Total Achievements: 3", text(activity, R.id.tvShowDundieCount));
        idleFor(5000);
        assertEquals("1,250", text(activity, R.id.tvShowTotalPoints));
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.progressBarForeground)).getProgress());
    }

    @Test
    public void zeroScoreSetsBarWithoutCountUp() {
        // With zero points there is nothing to count up: the total still reaches its stored value,
        // and the bar is set to 30 and visible.
        ShowScoreActivity activity = score(0, 1250, 30);
        assertEquals("0 points", text(activity, R.id.tvShowCurrentScoreCircle));
        idleFor(5000);
        assertEquals("1,250", text(activity, R.id.tvShowTotalPoints));
        ProgressBar bar = activity.findViewById(R.id.progressBarForeground);
        assertEquals(30, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void scoreButtonsAndBackLeadOn() {
        // Each click starts one activity and next() takes it off the queue, so every assertion
        // sees only the latest click's target.
        ShowScoreActivity activity = score(50, 500, 10);
        activity.findViewById(R.id.btnMainPlay).performClick();
        assertEquals(QuizActivity.class.getName(), next(activity));
        activity.findViewById(R.id.imageViewMenuShowScore).performClick();
        assertEquals(MenuActivity.class.getName(), next(activity));
        activity.findViewById(R.id.imageViewStatsShowScore).performClick();
        assertEquals(AchievementsActivity.class.getName(), next(activity));
        // Back does not leave at once: it asks for confirmation, and only the positive button,
        // after idling, opens the main screen.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Return to main screen?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    @Test
    public void scoreWithoutNetworkOpensNoNetwork() {
        // A null active network reads as offline, so the score screen starts NoNetworkActivity
        // during setup.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ShowScoreActivity activity = score(50, 500, 10);
        assertEquals(NoNetworkActivity.class.getName(), next(activity));
    }

    // 2,500 points is the threshold of its own badge and of the 7,500-15,000 band.
    @Test
    public void achievementsListEarnedWithBadgeAndGreyRest() {
        // One game and 2,500 points should earn the first-game and 2,500-point badges but neither
        // the perfect score nor 15,000.
        prefs.edit().putInt("keyNumberOfGamesPlayed", 1).putInt("keyTotalPoints", 2500).apply();
        Activity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        // The RecyclerView here is a LinearLayout that adds a view for every item, so its child
        // count is the number of achievements and any row can be read by index.
        ViewGroup list = activity.findViewById(R.id.recyclerViewAchievements);
        assertEquals(12, list.getChildCount());
        int grey = context.getColor(R.color.achievement_greyed_out);
        String[] titles = {"First Game Played", "Perfect Score (10/10)", "2,500 Points", "15,000 Points"};
        // Rows are checked by position: 0, 1, 7 and 11 pair with the titles above, and a badge of
        // 0 marks a row expected to be unearned.
        int[] rows = {0, 1, 7, 11};
        int[] badges = {R.drawable.ic_reward_badge_1st_game, 0, R.drawable.ic_reward_badge_2500, 0};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(rows[i]);
            TextView title = row.findViewById(R.id.textViewAchievementsRV);
            ImageView badge = row.findViewById(R.id.imageViewAchievementsRV);
            assertEquals(titles[i], title.getText().toString());
            // Unearned rows have greyed-out titles and no badge; earned ones show the badge
            // created from the expected drawable.
            if (badges[i] == 0) {
                assertEquals(grey, title.getCurrentTextColor());
                assertEquals(View.GONE, badge.getVisibility());
            } else {
                assertEquals(View.VISIBLE, badge.getVisibility());
                assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void statsShowTotalsPercentageAndDateOrNA() {
        // 45 correct out of 60 answered is 45 / 60 = 0.75, shown as 75.0%; the first-played date
        // is shown as stored.
        prefs.edit().putInt("keyTotalQuestionsAnswered", 60).putInt("keyTotalQuestionsAnsweredCorrectly", 45)
                .putString("dateFirstPlayed", "Jan 5, 2024").apply();
        Activity activity = Robolectric.buildActivity(StatsActivity.class).setup().get();
        assertEquals("60", text(activity, R.id.tvStatsCardTotalAnswered));
        assertEquals("45", text(activity, R.id.tvStatsCardAnsweredCorrectly));
        assertEquals("75.0%", text(activity, R.id.tvStatsCardPercentageCorrect));
        assertEquals("Jan 5, 2024", text(activity, R.id.tvStatsCardDateFirstPlayed));

        // Clearing the file leaves no answers and no date, so the second screen shows 0 answered
        // and N/A for the percentage and the date.
        prefs.edit().clear().apply();
        activity = Robolectric.buildActivity(StatsActivity.class).setup().get();
        assertEquals("0", text(activity, R.id.tvStatsCardTotalAnswered));
        assertEquals("N/A", text(activity, R.id.tvStatsCardPercentageCorrect));
        assertEquals("N/A", text(activity, R.id.tvStatsCardDateFirstPlayed));
    }
}
