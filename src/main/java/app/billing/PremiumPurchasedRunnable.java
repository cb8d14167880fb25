/*
 * Shows a fixed long toast on the given MenuActivity confirming premium. Each run shows a new
 * toast and changes nothing else.
 */
package app.billing;

import android.widget.Toast;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MenuActivity;

public final class PremiumPurchasedRunnable implements Runnable {
    public final MenuActivity activity;

    public PremiumPurchasedRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, "You have purchased premium - ads should no longer be displayed.", Toast.LENGTH_LONG).show();
    }
}
