package app.billing;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MainActivity;

/**
 * Retries opening the Google Play store purchase flow for the given activity
 */
public class StoreRetryTask implements Runnable {

    public final MainActivity activity;

    public StoreRetryTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Goes back through openPlayStore, so that method's retry limit also bounds these reposts.
        MainActivity.openPlayStore(activity);
    }
}
