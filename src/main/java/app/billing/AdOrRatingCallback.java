/*
 * Handles the full-screen ad lifecycle for an AdOrRatingRequestActivity. If the ad is dismissed or
 * fails to show, the activity's showScoreIntent is started, so the score screen follows in both
 * cases. When the ad is shown, the activity's interstitialAd field is cleared while the ad is
 * still on screen.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import uk.co.torbevik.brainiacgeneralknowledgequiz.AdOrRatingRequestActivity;

public class AdOrRatingCallback extends FullScreenContentCallback {
    public final AdOrRatingRequestActivity activity;

    public AdOrRatingCallback(AdOrRatingRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        activity.startActivity(activity.showScoreIntent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        activity.startActivity(activity.showScoreIntent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
