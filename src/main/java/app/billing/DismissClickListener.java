package app.billing;

import android.content.DialogInterface;

import uk.co.torbevik.brainiacgeneralknowledgequiz.MainActivity;

/**
 * This class is used to dismiss the dialog it is attached to
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is accepted but not stored; dismissing needs only the dialog.
     */
    public DismissClickListener(MainActivity mainActivity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
