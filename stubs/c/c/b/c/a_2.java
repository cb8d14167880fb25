// Stand-in for the obfuscated Play in-app review library: the factory that makes the review manager.
package c.c.b.c;

import android.content.Context;

import c.c.b.d.a.f.c_2;
import c.c.b.d.a.f.h;

public final class a_2 {
    private a_2() {
    }

    /** Makes a review manager for the given context (its application context is kept). */
    public static c_2 f(Context context) {
        Context app = context.getApplicationContext();
        return new c_2(new h(app != null ? app : context));
    }
}
