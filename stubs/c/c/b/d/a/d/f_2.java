// Stand-in for the obfuscated Play in-app review library: a tagged logger over android.util.Log.
package c.c.b.d.a.d;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class f_2 {
    private final String tag;

    public f_2(String tag) {
        this.tag = tag;
    }

    /** Logs String.format(format, args) at the given android.util.Log priority. */
    public void b(int priority, String format, Object... args) {
        String message;
        try {
            message = (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            message = format;
        }
        Log.println(priority, tag, message);
    }
}
