// Stand-in for the AppCompat activity base: the app only needs a plain android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public AppCompatActivity() {
        super();
    }
}
