// Stand-in for the obfuscated interstitial ad: the stand-in network delivers an ad with no content
// on the main looper, and showing it reports shown, then dismissed.
package c.c.b.b.a.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.b.a.e_2;
import c.c.b.b.a.l;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class a_2 {

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an interstitial; the answer arrives later on the main looper. */
    public static void a(Context context, final String adUnitId, e_2 request, final b_2 loadCallback) {
        if (context == null || request == null || loadCallback == null) {
            throw new NullPointerException("context, request and callback must not be null");
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.a(new l("Invalid ad unit ID"));
                } else {
                    loadCallback.b(new a_2(adUnitId));
                }
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Sets the full screen content callback. */
    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the given activity: an interstitial shows only once. */
    public void d(Activity activity) {
        final FullScreenContentCallback cb = callback;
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
