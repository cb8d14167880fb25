/*
 * Exercises the premium purchase and restore flows through MainActivity and MenuActivity in
 * Robolectric. StandInStore's recordPurchase, isAcknowledged and reset set up and check the store
 * side. Each test clears shared static state in setUp and installs the store package if it needs
 * one. It then launches an activity, clicks, and idles the main looper so that posted billing
 * callbacks run before the test reads toasts, preferences and view visibility. A purchase recorded
 * before buy() decides whether the flow ends paid or cancelled.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingHelper;
import app.billing.QuizDatabase;
import c.b.a.a.StandInStore;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every media source reports a 100 ms duration and no preparation delay, so MediaPlayer
        // use in the launched screens works under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Clears the cached database singleton so that an instance left by an earlier test is not
        // reused.
        QuizDatabase.instance = null;
        // The flag is static, so an earlier test's value would otherwise carry over into this
        // test.
        BillingHelper.playServicesInstalled = true;
        StandInStore.reset();
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Keeps MainActivity from opening WelcomeActivity. Otherwise buy() would read the welcome
        // intent instead of the billing proxy as the next started activity.
        prefs.edit().putBoolean("keyShowWelcome", false).commit();
    }

    /**
     * Registers the store's package with the shadow package manager. Tests that skip this call
     * take the no-store branches.
     */
    private void installStore() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(pi);
    }

    /**
     * Runs only tasks that are already due. Delayed work needs idleFor, as in the restore tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    // Taps purchase and runs the store's buy screen that it opens.
    private MainActivity buy() {
        MainActivity main = startMain();
        main.findViewById(R.id.btnMainPurchasePremium).performClick();
        // Clicking purchase starts ProxyBillingActivity. Creating it runs the buy flow, and idling
        // delivers its result back to MainActivity.
        Intent proxy = shadowOf(main).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, proxy).create();
        idle();
        return main;
    }

    /**
     * Builds a new MenuActivity on each call, so the second restore in one test starts from a
     * fresh screen.
     */
    private MenuActivity tapRestore() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.buttonMenuRestorePurchase).performClick();
        idle();
        return menu;
    }

    @Test
    public void purchaseWithoutStoreAppAsksForUpdate() {
        MainActivity main = startMain();
        // With no store package installed, the stored flag is false even though the read's default
        // is true.
        assertFalse(prefs.getBoolean("keyPlayServicesInstalled", true));
        main.findViewById(R.id.btnMainPurchasePremium).performClick();
        assertEquals("Google Play app must be updated to proceed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unpaidBuyFlowIsCancelled() {
        installStore();
        MainActivity main = buy();
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("premiumPurchased", false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnMainPurchasePremium).getVisibility());
    }

    @Test
    public void paidPurchaseIsConfirmedAndAcknowledged() {
        installStore();
        // The purchase is recorded before buying, so the flow returns paid, and the same token
        // must end up in preferences.
        String token = StandInStore.recordPurchase("remove_ads");
        MainActivity main = buy();
        assertTrue(prefs.getBoolean("premiumPurchased", false));
        assertEquals(token, prefs.getString("keyPremiumPurchaseToken", null));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btnMainPurchasePremium).getVisibility());
        assertTrue(StandInStore.isAcknowledged("remove_ads"));
    }

    @Test
    public void premiumUserDoesNotSeePurchaseButton() {
        prefs.edit().putBoolean("premiumPurchased", true).commit();
        MainActivity main = startMain();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btnMainPurchasePremium).getVisibility());
    }

    @Test
    public void restoreWithoutStoreWarnsAfterOneSecond() {
        tapRestore();
        // Right after the tap no toast exists yet; the warning is posted with a delay.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Google Play Services must be installed for this to work.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreReportsWhetherPremiumWasBought() {
        installStore();
        tapRestore();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("It doesn't look like you've purchased premium"));
        // A restore that finds nothing writes no premium key at all, not even false.
        assertFalse(prefs.contains("premiumPurchased"));

        StandInStore.recordPurchase("remove_ads");
        tapRestore();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have purchased premium"));
        assertTrue(prefs.getBoolean("premiumPurchased", false));
        // No Play Services warning once the store answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later the latest toast is still the restore message, so the delayed warning
        // was never shown.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have purchased premium"));
    }
}
