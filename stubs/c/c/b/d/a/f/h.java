// Stand-in for the obfuscated Play in-app review library: the review service client. Its
// connection is null where the store app (com.android.vending) is not installed.
package c.c.b.d.a.f;

import android.content.Context;
import android.content.pm.PackageManager;

import c.c.b.d.a.d.f_2;
import c.c.b.d.a.d.o;

public final class h {
    public static final String STORE_PACKAGE = "com.android.vending";

    public static final f_2 a = new f_2("ReviewService");

    /** Connection to the store's review service, or null where the store app is missing. */
    public final o b;
    /** Package name of the calling app. */
    public final String c_4;
    /** Application context, used to build the review's PendingIntent. */
    public final Context d;

    public h(Context context) {
        this.d = context;
        this.c_4 = context.getPackageName();
        this.b = storeInstalled(context) ? new o() : null;
    }

    private static boolean storeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
