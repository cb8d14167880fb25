/*
 * Shows a fixed long toast on the given MenuActivity saying premium is not purchased. It keeps no
 * state, and each run shows a new toast.
 */
package app.billing;

import android.widget.Toast;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MenuActivity;

public final class PremiumNotPurchasedRunnable implements Runnable {
    public final MenuActivity activity;

    public PremiumNotPurchasedRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity,
                "It doesn't look like you've purchased premium. Ads will still show until it has been purchased.", Toast.LENGTH_LONG)
                .show();
    }
}
