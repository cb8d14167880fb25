// Stand-in for the interstitial ad: the stand-in network delivers an ad with no content
// on the main looper, and showing it reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an interstitial; the answer arrives later on the main looper. */
    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        if (context == null || request == null || loadCallback == null) {
            throw new NullPointerException("context, request and callback must not be null");
        }
        // Nothing is fetched: any non-empty ad unit id yields an ad, unlike the Mobile Ads SDK,
        // which requests one over the network and can fail to fill.
        main().post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID"));
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
                }
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the given activity: an interstitial shows only once. */
    public void show(Activity activity) {
        final FullScreenContentCallback cb = callback;
        // Without a callback nothing is shown, whereas the SDK shows the ad anyway.
        if (cb == null) {
            return;
        }
        if (shown || activity == null || activity.isFinishing()) {
            main().post(new Runnable() {
                @Override
                public void run() {
                    cb.onAdFailedToShowFullScreenContent(new AdError(0, "The ad can not be shown: " + adUnitId));
                }
            });
            return;
        }
        shown = true;
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onAdShowedFullScreenContent();
            }
        });
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
