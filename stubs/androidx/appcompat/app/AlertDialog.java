// Stand-in for AppCompat's AlertDialog, built on the framework android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams P = new AlertController.AlertParams();
        protected final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Creates the dialog from the params (create()). */
        public AlertDialog a() {
            AlertDialog dialog = newDialog(context);
            if (P.f != null) {
                dialog.setMessage(P.f);
            }
            // A null listener is fine: the framework dialog dismisses itself after any button.
            if (P.g != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, P.g, P.h);
            }
            if (P.i != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, P.i, P.j);
            }
            if (P.o != null) {
                dialog.setView(P.o);
            }
            dialog.setCancelable(P.k);
            dialog.setCanceledOnTouchOutside(P.k);
            return dialog;
        }

        protected AlertDialog newDialog(Context context) {
            return new AlertDialog(context);
        }
    }
}
