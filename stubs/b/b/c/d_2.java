// Stand-in for the obfuscated name of AppCompat's AlertDialog and its Builder.
package b.b.c;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

public class d_2 extends AlertDialog {

    protected d_2(Context context) {
        super(context);
    }

    public static class a_2 extends AlertDialog.Builder {
        public final AlertController.AlertParams a = P;

        public a_2(Context context) {
            super(context);
        }

        /** Negative button. */
        public a_2 b(int textRes, DialogInterface.OnClickListener listener) {
            a.i = context.getText(textRes);
            a.j = listener;
            return this;
        }

        /** Positive button. */
        public a_2 c(int textRes, DialogInterface.OnClickListener listener) {
            a.g = context.getText(textRes);
            a.h = listener;
            return this;
        }

        @Override
        public d_2 a() {
            return (d_2) super.a();
        }

        @Override
        protected AlertDialog newDialog(Context context) {
            return new d_2(context);
        }
    }
}
