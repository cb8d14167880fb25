// Stand-in for the obfuscated task that switches analytics data collection on or off.
package c.c.b.b.h.k;

import android.util.Log;

public class o1 implements Runnable {

    private final s2 measurement;
    private final Boolean enabled;

    public o1(s2 measurement, Boolean enabled) {
        this.measurement = measurement;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        measurement.dataCollectionEnabled = enabled;
        Log.i("FirebaseAnalytics", "Analytics data collection enabled: " + enabled);
    }
}
