// Stand-in for AppCompat's AlertController: only its AlertParams holder, read by AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    public static class AlertParams {
        public CharSequence f;                   // message
        public CharSequence g;                   // positive button text
        public DialogInterface.OnClickListener h; // positive button listener
        public CharSequence i;                   // negative button text
        public DialogInterface.OnClickListener j; // negative button listener
        public boolean k = true;                 // cancelable
        public View o;                           // custom view
    }
}
