/*
 * Robolectric tests of the screens that follow a finished quiz: AdOrRatingRequestActivity choosing
 * between a rating request, an interstitial ad and the score, RatingRequestActivity routing by
 * star count, and WhatsAppRequestActivity. Each test first writes the app's sharedPrefs file and
 * then builds the activity, because the activities read those values while being created. Outcomes
 * are read from the shadow's queue of started intents and from the same preferences afterwards.
 * Work posted to the paused main looper runs only when a test calls idle(), so intents that come
 * from dialog clicks or ad callbacks appear only after that call.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.RatingBar;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreFlowTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives every media data source a 100 ms duration and no preparation delay, so the sound
        // players the screens create have media info to prepare against.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        context = RuntimeEnvironment.getApplication();
        // apply() updates the in-memory preferences at once, so values a test writes are seen by
        // an activity built right after.
        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Registers a bare package with the shadow package manager, so app code that looks for that
     * package (the Play Store or WhatsApp here) finds it installed; without this call the package
     * is absent.
     */
    private void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(pi);
    }

    /**
     * Runs every task already due on the paused main looper, such as the follow-up work of clicks
     * and posted callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent off the activity's started-activity queue, so each call consumes one
     * and gives null when nothing is left; a second call returning null proves that only one
     * screen was started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so dialogs
     * shown on create already exist when it returns.
     */
    private <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(context, cls)).setup().get();
    }

    // create() alone leaves the main looper unidled, so the ad's posted answers wait for idle().
    private static AdOrRatingRequestActivity adOrRating() {
        return Robolectric.buildActivity(AdOrRatingRequestActivity.class).create().get();
    }

    /**
     * Opens the rating screen, puts the given star count on its custom dialog's rating bar, taps
     * the dialog's positive or negative text view, and idles so the click's posted work has run.
     * The controller is returned so a test can pause and resume the screen afterwards.
     */
    private ActivityController<RatingRequestActivity> rating(float stars, boolean positive) {
        ActivityController<RatingRequestActivity> controller =
                Robolectric.buildActivity(RatingRequestActivity.class).setup();
        // The most recent AlertDialog is the rating dialog that the screen showed during setup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBarCustomDialogGeneric)).setRating(stars);
        dialog.findViewById(positive ? R.id.tvCustomDialogGenericPositive
                : R.id.tvCustomDialogGenericNegative).performClick();
        idle();
        return controller;
    }

    @Test
    public void fifthPassAsksForRatingAndCountsIt() {
        // Four stored opens plus this pass make five; with premium set, the rating request is
        // started during create itself, and the count is stored as 5.
        prefs.edit().putInt("keyAppOpens", 4).putBoolean("premiumPurchased", true).apply();
        Activity activity = adOrRating();
        assertEquals(RatingRequestActivity.class.getName(), next(activity));
        assertEquals(5, prefs.getInt("keyAppOpens", 0));
    }

    @Test
    public void alreadyRatedPremiumUserGoesStraightToScore() {
        // Even on the fifth pass, keyAlreadyRated skips the rating request.
        prefs.edit().putInt("keyAppOpens", 4).putBoolean("keyAlreadyRated", true)
                .putBoolean("premiumPurchased", true).apply();
        Activity activity = adOrRating();
        assertEquals(ShowScoreActivity.class.getName(), next(activity));
        // A second read that finds nothing shows the score screen was the only one started.
        assertNull(next(activity));
    }

    @Test
    public void nonPremiumUserSeesInterstitialThenScore() {
        // No premiumPurchased key is written, so the user counts as non-premium; the five stored
        // opens become six on this pass.
        prefs.edit().putInt("keyAppOpens", 5).apply();
        AdOrRatingRequestActivity activity = adOrRating();
        // Nothing starts during create: the score screen waits for the ad's answers, which sit on
        // the looper until idle().
        assertNull(next(activity));
        idle();
        assertEquals(ShowScoreActivity.class.getName(), next(activity));
        assertEquals(6, prefs.getInt("keyAppOpens", 0));
    }

    @Test
    public void noThanksOpensScore() {
        // Declining leads to the score screen without marking the app rated, even at five stars.
        RatingRequestActivity activity = rating(5, false).get();
        assertEquals(ShowScoreActivity.class.getName(), next(activity));
        assertFalse(prefs.getBoolean("keyAlreadyRated", false));
    }

    @Test
    public void highRatingWithStoreRunsReviewThenScoreOnResume() {
        // With the Play Store package present, a positive rating of four stars takes the in-app
        // review path.
        install("com.android.vending");
        ActivityController<RatingRequestActivity> controller = rating(4, true);
        assertTrue(prefs.getBoolean("keyAlreadyRated", false));
        Intent review = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), review.getComponent().getClassName());
        // The score screen is held back while the review runs.
        assertNull(next(controller.get()));
        // Runs the review activity with the intent it was started with, then idles so its work
        // completes before the rating screen comes back to the front.
        Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, review).setup();
        idle();
        // Coming back to the rating screen is what starts the score screen on this path.
        controller.pause().resume();
        assertEquals(ShowScoreActivity.class.getName(), next(controller.get()));
    }

    @Test
    public void highRatingWithoutStoreThanksAndOpensScore() {
        // No store package is installed, so a high rating ends in a toast and the score screen
        // instead of a review.
        RatingRequestActivity activity = rating(5, true).get();
        assertEquals("Thanks for the feedback!", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowScoreActivity.class.getName(), next(activity));
        assertTrue(prefs.getBoolean("keyAlreadyRated", false));
    }

    @Test
    public void threeStarsOpensEmailChooser() {
        // Three stars with the positive button asks for feedback by email rather than a review,
        // and still marks the app rated.
        RatingRequestActivity activity = rating(3, true).get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual request in EXTRA_INTENT: a SENDTO with a mailto URI.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertTrue(prefs.getBoolean("keyAlreadyRated", false));
    }

    @Test
    public void whatsAppMaybeLaterOpensScoreAndDialogCannotBeCancelled() {
        Activity activity = start(WhatsAppRequestActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must not be closable by back or an outside touch.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ShowScoreActivity.class.getName(), next(activity));
    }

    @Test
    public void whatsAppYesWithoutAppShowsToastAndOpensScore() {
        ActivityController<WhatsAppRequestActivity> controller =
                Robolectric.buildActivity(WhatsAppRequestActivity.class).setup();
        Activity activity = controller.get();
        // WhatsApp is not installed here, so Yes ends in a toast and the score screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Sorry, it doesn't look like you have WhatsApp installed", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowScoreActivity.class.getName(), next(activity));
        // Coming back here goes on to the score screen and closes this one.
        controller.pause().resume();
        assertEquals(ShowScoreActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whatsAppYesWithAppSendsToWhatsApp() {
        // With WhatsApp present, Yes sends a share intent addressed to its package.
        install("com.whatsapp");
        Activity activity = start(WhatsAppRequestActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
    }
}
