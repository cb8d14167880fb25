// Stand-in for the obfuscated Play in-app review library: the connection to the store's review
// service. No binding happens; each request is posted to the main looper and runs there.
package c.c.b.d.a.d;

import android.os.Handler;
import android.os.Looper;

public final class o {
    public o() {
    }

    /** Runs the request on the main thread, asynchronously (posted to the main looper). */
    public void a(Runnable request) {
        new Handler(Looper.getMainLooper()).post(request);
    }
}
