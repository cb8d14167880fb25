/*
 * Tests the start, welcome and no-network screens, and QuizDatabase's contents, against the
 * shipped CSV assets. rows() reads an asset into trimmed fields, so screens and database results
 * can be compared with the raw rows. In a fact row, field 2 is the emoji drawable name, 3 the fact
 * text and 4 the extra line. launch() builds an activity through setup and idles the main looper.
 * opened() returns the next started activity's class name, or null. Only firstLaunch... and
 * welcomeStores... leave the welcome flag unset; the other MainActivity tests set it to false so
 * that the welcome screen does not take the next-started slot.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.billing.BillingHelper;
import app.billing.Fact;
import app.billing.Question;
import app.billing.QuizDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Each test gets a fresh database singleton, and billing state is reset the same way as in
        // the billing tests.
        QuizDatabase.instance = null;
        BillingHelper.playServicesInstalled = true;
        c.b.a.a.StandInStore.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    private Activity launch(Class<? extends Activity> type) {
        // The explicit Intent gives the activity a non-null getIntent().
        Activity activity = Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returning null instead of failing lets tests assert that nothing was opened. Each call
        // consumes the intent it returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    private List<String[]> rows(String asset) throws Exception {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open(asset), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Splitting happens before unescaping, so an escaped comma inside a field does not
                // split it. For example, "8&comma;849" stays one field and becomes "8,849", which
                // the database test looks for. String.split drops trailing empty fields.
                String[] row = line.split(",");
                for (int i = 0; i < row.length; i++) row[i] = row[i].replace("&comma;", ",").trim();
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Matches on field 3, the fact text, and returns the whole row. It returns null when no row
     * matches, which the callers assert against.
     */
    private String[] factRow(String text) throws Exception {
        for (String[] row : rows("facts_formatted_crypt_final.csv")) {
            if (row[3].equals(text)) return row;
        }
        return null;
    }

    private int drawable(String name) {
        // getIdentifier returns 0 when no drawable has that name, so a 0 here means an unknown
        // emoji.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    @Test
    public void firstLaunchRecordsDateOpensWelcomeAndShowsFact() throws Exception {
        Activity main = launch(MainActivity.class);

        // The pattern follows the default locale, so today comes out like "Jan 1, 2020".
        assertEquals(new SimpleDateFormat("MMM d, yyyy").format(new Date()), prefs.getString("dateFirstPlayed", null));
        assertEquals(WelcomeActivity.class.getName(), opened(main));
        String[] row = factRow(((TextView) main.findViewById(R.id.tvMainFact)).getText().toString());
        assertNotNull("fact on screen is not in the data", row);
        assertEquals(row[4], ((TextView) main.findViewById(R.id.tvMainFactExtra)).getText().toString());
        ImageView emoji = main.findViewById(R.id.imageViewMainEmoji);
        assertEquals(drawable(row[2]), shadowOf(emoji.getDrawable()).getCreatedFromResId());
    }

    // "None" in any case counts as no date; a stored date and the welcome flag are kept.
    @Test
    public void laterLaunchKeepsDateAndSkipsWelcome() {
        // Upper-case "NONE" checks that the no-date test ignores case: the stored value is
        // replaced with today's date.
        prefs.edit().putString("dateFirstPlayed", "NONE").putBoolean("keyShowWelcome", false).commit();
        launch(MainActivity.class);
        assertEquals(new SimpleDateFormat("MMM d, yyyy").format(new Date()), prefs.getString("dateFirstPlayed", null));

        // A real date is left unchanged by the next launch, and since the welcome flag is false,
        // nothing is opened.
        prefs.edit().putString("dateFirstPlayed", "Jan 1, 2020").commit();
        Activity main = launch(MainActivity.class);
        assertEquals("Jan 1, 2020", prefs.getString("dateFirstPlayed", null));
        assertNull(opened(main));
    }

    // Without a fact to draw, the start screen still opens, with the question-mark emoji.
    @Test
    public void withoutFactsMainShowsQuestionMark() {
        prefs.edit().putBoolean("keyShowWelcome", false).commit();
        // A separate helper instance empties gkq_facts before the screen draws a fact, so the
        // fallback path is taken.
        new QuizDatabase(app).getWritableDatabase().delete("gkq_facts", null, null);
        Activity main = launch(MainActivity.class);
        ImageView emoji = main.findViewById(R.id.imageViewMainEmoji);
        assertEquals(drawable("emoji_question_mark_whatsapp"), shadowOf(emoji.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playMenuAndBackOnMainScreen() {
        prefs.edit().putBoolean("keyShowWelcome", false).commit();
        Activity main = launch(MainActivity.class);

        main.findViewById(R.id.btnMainPlay).performClick();
        // Each opened() call consumes the intent, so the menu check sees only the menu click.
        assertEquals(QuizActivity.class.getName(), opened(main));
        main.findViewById(R.id.ivMainMenu).performClick();
        assertEquals(MenuActivity.class.getName(), opened(main));

        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses: the activity keeps running and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(opened(main));
    }

    @Test
    public void withoutNetworkMainOpensNoNetwork() {
        prefs.edit().putBoolean("keyShowWelcome", false).commit();
        // A null active network makes the shadow ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity main = launch(MainActivity.class);
        assertEquals(NoNetworkActivity.class.getName(), opened(main));
    }

    @Test
    public void welcomeStoresFlagAndCloseOpensMain() {
        Activity welcome = launch(WelcomeActivity.class);
        // The flag is cleared on launch, before the close button is touched.
        assertFalse(prefs.getBoolean("keyShowWelcome", true));
        welcome.findViewById(R.id.imageViewWelcomeClose).performClick();
        assertEquals(MainActivity.class.getName(), opened(welcome));
    }

    @Test
    public void noNetworkDialogRetryOpensMain() {
        Activity noNetwork = launch(NoNetworkActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so only its two buttons leave it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), opened(noNetwork));
    }

    // The database is filled from the shipped assets; facts come back unescaped with a real emoji,
    // and every fact can come up, the last one included.
    @Test
    public void databaseHoldsShippedQuestionsAndFacts() throws Exception {
        QuizDatabase db = new QuizDatabase(app);
        List<String[]> expected = rows("questions_formatted_crypt_final.csv");
        List<Question> questions = db.getAllQuestions();
        // The count is fixed for the shipped asset. The loop below relies on getAllQuestions
        // keeping the CSV's row order, with fields 4 to 8 holding the question, the right answer
        // and three wrong ones.
        assertEquals(14, questions.size());
        for (int i = 0; i < expected.size(); i++) {
            String[] row = expected.get(i);
            Question q = questions.get(i);
            assertEquals(row[4], q.question);
            assertEquals(row[5], q.correctAnswer);
            // The three wrong answers are compared in order, as one joined string.
            assertEquals(row[6] + row[7] + row[8], q.incorrectAnswer1 + q.incorrectAnswer2 + q.incorrectAnswer3);
        }

        boolean sawComma = false, sawLast = false;
        List<String[]> facts = rows("facts_formatted_crypt_final.csv");
        // Facts are drawn at random, so sawComma and sawLast rely on 200 draws being enough to hit
        // the comma fact and the last row.
        for (int i = 0; i < 200; i++) {
            Fact fact = db.getRandomFact();
            String[] row = factRow(fact.text);
            assertNotNull("not a fact of the data: " + fact, row);
            assertEquals(row[4], fact.extra);
            // A 0 here would mean the fact's emoji name matches no drawable.
            assertNotEquals(0, drawable(fact.emoji));
            sawComma |= fact.text.contains("8,849");
            sawLast |= fact.text.equals(facts.get(facts.size() - 1)[3]);
        }
        assertTrue(sawComma);
        assertTrue("the last fact never came up", sawLast);
    }
}
