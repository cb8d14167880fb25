// Stand-in for the billing library's internal helper: logging and reading the store's answer Bundle.
package c.c.b.b.h.l;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** Logs at info level. */
    public static void e(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs at warning level. */
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * The "RESPONSE_CODE" of a store answer. The store leaves it out when all went well, so an
     * absent code is 0 (OK); a missing Bundle or a code of another type is 6 (error).
     */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            e(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The "DEBUG_MESSAGE" of a store answer, or "" when there is none. */
    public static String d(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        f(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }
}
