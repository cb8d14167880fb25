/*
 * Tests MenuActivity's controls, and the how-to-play and terms screens it leads to. setUp marks
 * Play Services as installed and resets the store, but installs no store package; only the
 * billing-connection test adds one. openedBy clicks a control and returns the class of the
 * activity it started. The close test, for example, calls it and then checks a finishing flag or
 * the state of the helper's billing client.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        BillingHelper.playServicesInstalled = true;
        c.b.a.a.StandInStore.reset();
    }

    private MenuActivity startMenu() {
        // setup drives create, start and resume, without idling the main looper.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static String openedBy(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // This throws a NullPointerException if the click started nothing, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesShowAndStoreThePreferences() {
        // A preference of 0 shows its switch unchecked and 1 shows it checked. Each click below
        // flips the switch and stores the opposite int.
        prefs.edit().putInt("audioPreference", 0).putInt("musicPreference", 1).commit();
        MenuActivity menu = startMenu();
        Switch sounds = menu.findViewById(R.id.switchMenuSoundEffects);
        Switch music = menu.findViewById(R.id.switchMenuMusic);
        assertFalse(sounds.isChecked());
        assertTrue(music.isChecked());

        sounds.performClick();
        music.performClick();
        assertEquals(1, prefs.getInt("audioPreference", -1));
        assertEquals(0, prefs.getInt("musicPreference", -1));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MenuActivity menu = startMenu();
        assertEquals(HowToPlayActivity.class.getName(), openedBy(menu, R.id.buttonMenuHowToPlay));
        assertEquals(TermsCreditsActivity.class.getName(), openedBy(menu, R.id.buttonMenuViewCredits));
        assertEquals(StatsActivity.class.getName(), openedBy(menu, R.id.buttonMenuStatistics));

        menu.findViewById(R.id.buttonMenuEmailUs).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent under EXTRA_INTENT: a SENDTO with a mailto URI.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }

    @Test
    public void shareWithoutWhatsAppShowsToast() {
        MenuActivity menu = startMenu();
        // No sharing app is installed in the shadow package manager, so nothing is started and a
        // toast explains why.
        menu.findViewById(R.id.buttonMenuShareOnWhatsapp).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Sorry, it doesn't look as if you have WhatsApp installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeAndBackFinishTheMenu() {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.imageViewMenuExitCross).performClick();
        assertTrue(menu.isFinishing());

        menu = startMenu();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void closeAndBackAfterRestoreEndTheBillingConnection() {
        // The store package is installed so that restore reaches the billing client, unlike in the
        // other menu tests.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(store);

        MenuActivity menu = startMenu();
        menu.findViewById(R.id.buttonMenuRestorePurchase).performClick();
        // Idling lets the restore's connection callbacks run before the client's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.billingHelper.billingClient.a());
        menu.findViewById(R.id.imageViewMenuExitCross).performClick();
        assertFalse(menu.billingHelper.billingClient.a());
        assertTrue(menu.isFinishing());

        // Same check through the back key on a new menu, after a new restore.
        menu = startMenu();
        menu.findViewById(R.id.buttonMenuRestorePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu.onBackPressed();
        assertFalse(menu.billingHelper.billingClient.a());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void howToPlayStatesTheRulesAndCloses() {
        HowToPlayActivity howTo = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText matches text that contains the phrase, ignoring case. The first match
        // is taken as the rules text.
        howTo.getWindow().getDecorView().findViewsWithText(shown, "How to play", View.FIND_VIEWS_WITH_TEXT);
        String text = ((TextView) shown.get(0)).getText().toString();
        // The rules QuizActivity and PointsHelper apply: 10 questions, 31000 ms, 7 right -> 40 points.
        assertTrue(text.contains("Each round has 10 questions."));
        assertTrue(text.contains("you have 31 seconds to answer each question"));
        assertTrue(text.contains("7 right: 40 points"));

        howTo.findViewById(R.id.imageViewCross).performClick();
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void termsCreditsShowsLinkedTermsAndCreditsAndCloses() {
        TermsCreditsActivity terms = Robolectric.buildActivity(TermsCreditsActivity.class).setup().get();
        // The text keeps its spans, so the cast to Spanned and the URLSpan lookup work on it.
        CharSequence tAndC = ((TextView) terms.findViewById(R.id.textViewTAndC)).getText();
        assertTrue(tAndC.toString().startsWith("Terms and conditions"));
        URLSpan[] links = ((Spanned) tAndC).getSpans(0, tAndC.length(), URLSpan.class);
        assertEquals("https://example.com/terms", links[0].getURL());
        // The credits view must show the string resource unchanged.
        assertEquals(terms.getString(R.string.credits_full_new),
                ((TextView) terms.findViewById(R.id.textViewCredits)).getText().toString());

        terms.findViewById(R.id.ivCreditsClose).performClick();
        assertTrue(terms.isFinishing());
    }
}
