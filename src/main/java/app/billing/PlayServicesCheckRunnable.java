/*
 * Reads prefs through the listener's activity field, so both must be set when run() is called.
 */
package app.billing;

import android.widget.Toast;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MenuActivity;

public final class PlayServicesCheckRunnable implements Runnable {
    public final MenuActivity.PlayGamesClickListener menuListener;

    public PlayServicesCheckRunnable(MenuActivity.PlayGamesClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void run() {
        // Warn the user when Google Play Services are missing
        if (!menuListener.activity.prefs.getBoolean("keyPlayServicesInstalled", true)) {
            // The default of true means a missing key counts as installed, so only a stored false
            // shows this toast.
            Toast.makeText(menuListener.activity, "Google Play Services must be installed for this to work.", Toast.LENGTH_LONG).show();
        }
    }
}
