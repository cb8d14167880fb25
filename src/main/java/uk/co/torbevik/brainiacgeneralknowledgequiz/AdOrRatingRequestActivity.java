package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import b.b.c.g;

import c.c.b.b.a.e_2;
import c.c.b.b.a.l;
import c.c.b.b.a.x.a_2;
import c.c.b.b.a.x.b_2;

import app.billing.AdOrRatingCallback;

/**
 * A class used to determine whether to ask the user for a rating etc.
 */
public class AdOrRatingRequestActivity extends g {

    public Intent ratingRequestIntent;
    public a_2 interstitialAd;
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
        // The counter is incremented and saved on every entry to this screen, before any branch.
        // Each pass counts once, whether it leads to the rating prompt, an ad or the score.
        int appOpens = sharedPreferences.getInt("keyAppOpens", 0) + 1;
        editor.putInt("keyAppOpens", appOpens).apply();
        showScoreIntent = new Intent(AdOrRatingRequestActivity.this, ShowScoreActivity.class);
        ratingRequestIntent = new Intent(AdOrRatingRequestActivity.this, RatingRequestActivity.class);

        Log.d("AdOrRatingTAG", "onCreate: appOpens: " + appOpens);

        /*
        determine whether to open user rating request activity or open interstitial ad activity
         */
        if (!sharedPreferences.getBoolean("keyAlreadyRated", false) && (appOpens == 5 || appOpens == 15 || appOpens == 40)) {
            // The rating prompt takes priority only on the 5th, 15th and 40th pass, and never once
            // keyAlreadyRated is set. On those passes no ad is loaded, even for users without
            // premium.
            Log.d("AdOrRatingTAG", "onCreate: open rating request");
            startActivity(ratingRequestIntent);
        } else {
            if (!premiumPurchased) {
                Log.d("AdOrRatingTAG", "onCreate: open ad");

                try {
                    e_2.a_2 adRequestBuilder = new e_2.a_2();
                    e_2 adRequest = new e_2(adRequestBuilder);

                    // Load failure, a thrown exception and a null ad all fall back to
                    // showScoreIntent, so every path leaves this screen.
                    a_2.a(this, getResources().getString(R.string.interstitial_live), adRequest, new b_2() {

                        @Override
                        public void a(l adError) {
                            Log.d("AdOrRatingTAG", "onAdFailedToLoad: loadError:" + adError.toString());
                            Log.i("AdOrRatingTAG", adError.b);
                            interstitialAd = null;

                            startActivity(showScoreIntent);
                        }

                        @Override
                        public void b(Object o) {
                            a_2 loadedAd = (a_2) o;

                            Log.i("AdOrRatingTAG", "onAdLoaded");
                            interstitialAd = loadedAd;
                            interstitialAd.b(new AdOrRatingCallback(AdOrRatingRequestActivity.this));

                            if (interstitialAd != null) {
                                interstitialAd.d(AdOrRatingRequestActivity.this);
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
                // Premium users skip the ad load entirely.
                Log.d("AdOrRatingTAG", "onCreate: go straight to show score");
                startActivity(showScoreIntent);
            }
        }
    }
}
