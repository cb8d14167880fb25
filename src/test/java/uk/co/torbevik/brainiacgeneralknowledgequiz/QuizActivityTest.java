/*
 * Tests QuizActivity's round of ten questions, driving time with idleFor on the main looper so
 * that each posted delay is stepped exactly. A question shows its text and four shuffled options.
 * A click colours the chosen button red or green; the right one turns green 1.6 s after a wrong
 * pick, and the next question follows 5 s after the answer. Unanswered questions time out after 31
 * s. After the last answer, the score is stored in finalScore and PointsHelper is opened. Other
 * tests cover the timer switch, pause and resume, backing out, a repeated finish, and the music
 * players released by each fade.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.billing.FinishQuizRunnable;
import app.billing.Question;
import app.billing.QuizDatabase;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        QuizDatabase.instance = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Button[] buttons(QuizActivity a) {
        return new Button[] {a.optionButton1, a.optionButton2, a.optionButton3, a.optionButton4};
    }

    /**
     * Compares each label with the right answer, ignoring case. With right false, it returns the
     * first wrong option.
     */
    private static Button button(QuizActivity a, boolean right) {
        for (Button b : buttons(a)) {
            if (b.getText().toString().equalsIgnoreCase(a.currentQuestion.correctAnswer) == right) return b;
        }
        throw new AssertionError("no such button");
    }

    private static int resId(Button b) {
        return shadowOf(b.getBackground()).getCreatedFromResId();
    }

    /**
     * Waits up to 200 × 50 ms = 10 s of wall time for the player to reach END, without running the
     * main looper.
     */
    private static boolean released(MediaPlayer player) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(player).getState() != ShadowMediaPlayer.State.END; i++) {
            Thread.sleep(50);
        }
        return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
    }

    private static int seconds(QuizActivity a) {
        // The countdown label holds whole seconds, possibly padded, so it is trimmed before
        // parsing.
        return Integer.parseInt(a.countDownText.getText().toString().trim());
    }

    @Test
    public void roundOfTenQuestionsStoresScoreAndOpensPoints() {
        QuizActivity a = Robolectric.buildActivity(QuizActivity.class).setup().get();
        Set<String> titles = new HashSet<>();
        Set<Integer> rightPlaces = new HashSet<>();
        for (int n = 1; n <= 10; n++) {
            Question q = a.currentQuestion;
            assertEquals(q.question, a.titleText.getText().toString());
            titles.add(q.question);
            Set<String> shown = new HashSet<>();
            for (Button b : buttons(a)) shown.add(b.getText().toString());
            assertEquals(new HashSet<>(Arrays.asList(q.correctAnswer, q.incorrectAnswer1,
                    q.incorrectAnswer2, q.incorrectAnswer3)), shown);
            rightPlaces.add(Arrays.asList(buttons(a)).indexOf(button(a, true)));
            if (n == 1) {
                // A wrong answer turns red, then the right one is shown green.
                Button wrong = button(a, false);
                Button right = button(a, true);
                wrong.performClick();
                assertEquals(R.drawable.my_button_red, resId(wrong));
                // 1600 ms after the wrong click the right button has turned green. The next 3400
                // ms complete the 5 s step to question 2.
                idle(1600);
                assertEquals(R.drawable.my_button_green, resId(right));
                assertEquals(R.drawable.my_button_red, resId(wrong));
                assertEquals("Correct: 0/1", a.scoreText.getText().toString());
                idle(3400);
            } else {
                Button right = button(a, true);
                right.performClick();
                assertEquals(R.drawable.my_button_green, resId(right));
                // The first question was missed, so question n shows n − 1 right; for example,
                // question 5 shows "Correct: 4/5".
                assertEquals("Correct: " + (n - 1) + "/" + n, a.scoreText.getText().toString());
                // The last answer gets only 2.9 s so that the finish steps can be timed:
                // finalScore is absent at 2.9 s, written by 3.1 s (9 right), and PointsHelper is
                // not yet started at 5.9 s but is by 6.1 s.
                idle(n < 10 ? 5000 : 2900);
            }
        }
        assertEquals(10, titles.size());
        // Shuffled: ten right answers all on one button happen once in 260,000 rounds.
        assertTrue(rightPlaces.size() > 1);
        assertFalse(prefs.contains("finalScore"));
        idle(200);
        assertEquals(9, prefs.getInt("finalScore", -1));
        idle(2800);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(200);
        assertEquals(PointsHelper.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeOutShowsTheRightAnswerAndMovesOn() {
        QuizActivity a = Robolectric.buildActivity(QuizActivity.class).setup().get();
        String first = a.currentQuestion.question;
        Button right = button(a, true);
        // The display starts at 30 or more seconds and drops by one after one second of looper
        // time.
        int start = seconds(a);
        assertTrue(start >= 30);
        idle(1000);
        assertEquals(start - 1, seconds(a));
        // By 31.5 s the question has timed out, but every button is still white. The right answer
        // turns green 1.5 s later, and a timeout counts as a miss.
        idle(30500);
        for (Button b : buttons(a)) assertEquals(R.drawable.my_button_white, resId(b));
        idle(1500);
        assertEquals(R.drawable.my_button_green, resId(right));
        for (Button b : buttons(a)) {
            if (b != right) assertEquals(R.drawable.my_button_white, resId(b));
        }
        assertEquals("Correct: 0/1", a.scoreText.getText().toString());
        // 3 s later, 36 s in, the next question has replaced the first.
        idle(3000);
        assertNotEquals(first, a.titleText.getText().toString());
        // The next question gets a fresh 31 s.
        idle(1000);
        assertTrue(seconds(a) >= 29);
    }

    @Test
    public void timerOffWaitsForAnAnswerAndMusicFollowsPreference() {
        // With the timer off and music set to 0, nothing counts down and no music should play.
        prefs.edit().putBoolean("keyTimer", false).putInt("musicPreference", 0).commit();
        QuizActivity a = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertTrue(a.musicPlayer == null || !a.musicPlayer.isPlaying());
        String first = a.titleText.getText().toString();
        String countdown = a.countDownText.getText().toString();
        // A full minute changes neither the countdown text nor the question, and no button is
        // coloured.
        idle(60000);
        assertEquals(countdown, a.countDownText.getText().toString());
        assertEquals(first, a.titleText.getText().toString());
        for (Button b : buttons(a)) assertEquals(R.drawable.my_button_white, resId(b));
        button(a, true).performClick();
        idle(5000);
        assertEquals("Correct: 1/1", a.scoreText.getText().toString());
        assertNotEquals(first, a.titleText.getText().toString());
    }

    // Back from the background while the next question waits: the answered one is not timed again.
    @Test
    public void resumeAfterAnAnswerStartsNoTimerForIt() {
        prefs.edit().putInt("musicPreference", 0).commit();
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).setup();
        QuizActivity a = controller.get();
        idle(20000);
        button(a, true).performClick();
        // The answer comes 20 s into question 1, and the pause and resume follow at once. 15 s
        // later the round is on question 2 with one right answer; no timeout was recorded for the
        // answered question.
        controller.pause().resume();
        idle(15000);
        assertEquals(2, a.questionCounter);
        assertEquals("Correct: 1/1", a.scoreText.getText().toString());
    }

    // Back out right after an answer: the round does not play on and open the points screen.
    @Test
    public void backOutAfterAnAnswerEndsTheRound() {
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).setup();
        QuizActivity a = controller.get();
        button(a, true).performClick();
        a.onBackPressed();
        // After the answer, back and destroy are run. Ten minutes of looper time then neither
        // advance the counter, open PointsHelper nor write finalScore.
        controller.pause().stop().destroy();
        idle(600000);
        assertEquals(2, a.questionCounter);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(prefs.contains("finalScore"));
    }

    @Test
    public void quizEndRunTwiceOpensPointsOnce() {
        QuizActivity a = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // The finish step runs twice directly. After 3.1 s, exactly one PointsHelper start is
        // recorded; the second read returns null.
        new FinishQuizRunnable(a).run();
        new FinishQuizRunnable(a).run();
        idle(3100);
        assertEquals(PointsHelper.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Each fade releases the player it began on; a player made by a resume meanwhile plays on.
    @Test
    public void musicFadeReleasesItsOwnPlayer() throws Exception {
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).setup();
        QuizActivity a = controller.get();
        MediaPlayer first = a.musicPlayer;
        // The resume creates a new player, while the old one's fade must end by releasing the
        // first player.
        controller.pause().resume();
        MediaPlayer second = a.musicPlayer;
        assertTrue(released(first));
        assertTrue(second == a.musicPlayer && second.isPlaying());

        // Two fades at once: pause, resume, pause.
        controller.pause().resume().pause();
        // The last pause fades the third player as well, so the first of these two fades must not
        // leave its own player running.
        MediaPlayer third = a.musicPlayer;
        assertTrue(released(second));
        assertTrue(released(third));
    }
}
