/*
 * Decides what follows a finished game: a rating request, an interstitial ad or the score screen.
 * Each creation increments and stores the "keyAppOpens" counter, and the rating request wins on
 * the 5th, 15th and 40th creation unless the user has already rated. Otherwise, users without the
 * stored premium flag are shown an ad; a load failure or an exception while setting it up falls
 * through to ShowScoreActivity. Premium users go straight to ShowScoreActivity.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.billing.AdOrRatingCallback;

/**
 * A class used to determine whether to ask the user for a rating etc.
 */
public class AdOrRatingRequestActivity extends AppCompatActivity {

    public Intent ratingRequestIntent;
    public InterstitialAd interstitialAd;
    /**
     * Built before any branch so that both ad callbacks and the exception path can start the score
     * screen; it carries no extras.
     */
    public Intent showScoreIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AdOrRatingTAG", "onCreate: enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_helper);

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean premiumPurchased = sharedPreferences.getBoolean("premiumPurchased", false);
        int totalPoints = sharedPreferences.getInt("keyTotalPoints", 0);
        // The counter is incremented before the check, so the first creation sees 1. Example: the
        // fifth creation reads 4, stores 5 and qualifies for the rating request.
        int appOpens = sharedPreferences.getInt("keyAppOpens", 0) + 1;
        editor.putInt("keyAppOpens", appOpens).apply();
        showScoreIntent = new Intent(AdOrRatingRequestActivity.this, ShowScoreActivity.class);
        ratingRequestIntent = new Intent(AdOrRatingRequestActivity.this, RatingRequestActivity.class);

        Log.d("AdOrRatingTAG", "onCreate: appOpens: " + appOpens);

        /*
        determine whether to open user rating request activity or open interstitial ad activity
         */
        if (!sharedPreferences.getBoolean("keyAlreadyRated", false) && (appOpens == 5 || appOpens == 15 || appOpens == 40)) {
            Log.d("AdOrRatingTAG", "onCreate: open rating request");
            startActivity(ratingRequestIntent);
        } else {
            // This branch runs on every other count, and also on 5, 15 and 40 once keyAlreadyRated
            // is true; the premium flag was read once at the top.
            if (!premiumPurchased) {
                Log.d("AdOrRatingTAG", "onCreate: open ad");

                try {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = new AdRequest(adRequestBuilder);

                    // Loading is asynchronous: onCreate returns straight away, and the next screen
                    // is started from whichever callback runs.
                    InterstitialAd.load(this, getResources().getString(R.string.interstitial_live), adRequest, new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.d("AdOrRatingTAG", "onAdFailedToLoad: loadError:" + adError.toString());
                            Log.i("AdOrRatingTAG", adError.getMessage());
                            interstitialAd = null;

                            // Without an ad, the flow continues to the score screen instead of
                            // leaving the user on this helper layout.
                            startActivity(showScoreIntent);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            Log.i("AdOrRatingTAG", "onAdLoaded");
                            interstitialAd = loadedAd;
                            // The full-screen callback must be attached before show to receive the
                            // ad's events; what happens after the ad is left to
                            // AdOrRatingCallback, which is given this activity.
                            interstitialAd.setFullScreenContentCallback(new AdOrRatingCallback(AdOrRatingRequestActivity.this));

                            if (interstitialAd != null) {
                                interstitialAd.show(AdOrRatingRequestActivity.this);
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                startActivity(showScoreIntent);
                            }
                        }
                    });
                } catch (Exception e) {
                    startActivity(showScoreIntent);
                }
            } else {
                Log.d("AdOrRatingTAG", "onCreate: go straight to show score");
                startActivity(showScoreIntent);
            }
        }
    }
}
