// Stand-in for the obfuscated Play in-app review library: the review manager.
package c.c.b.d.a.f;

import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    /** The review service client. */
    public final h a;
    /** Main-looper Handler on which the flow's result receiver runs. */
    public final Handler b;

    public c_2(h a) {
        this.a = a;
        this.b = new Handler(Looper.getMainLooper());
    }
}
