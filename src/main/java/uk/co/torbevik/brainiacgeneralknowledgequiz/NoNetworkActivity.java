/*
 * Shows a dialog over its own layout that lets the user either quit the app or retry by starting
 * MainActivity again, and the dialog cannot be cancelled, so those two buttons are the only way
 * out.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class NoNetworkActivity extends AppCompatActivity {
    /**
     * Builds and shows the dialog as soon as the screen is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("NoNetworkActivity", "onCreate: enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Fills the builder's AlertParams fields directly; create() later builds the dialog from
        // them.
        final AlertController.AlertParams params = alertDialogBuilder.P;
        // Blocks dismissal by the back button or a touch outside.
        params.mCancelable = false;
        params.mMessage = "No internet connection. Please connect and try again.";
        DialogInterface.OnClickListener exitListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // finishAffinity closes this task's activities, then System.exit ends the
                        // process.
                        finishAffinity();
                        System.exit(0);
                    }
                };
        params.mNegativeButtonText = "exit";
        params.mNegativeButtonListener = exitListener;

        DialogInterface.OnClickListener retryListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This activity finishes, so it does not stay beneath MainActivity on the
                        // back stack.
                        Intent intent = new Intent(NoNetworkActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                };
        params.mPositiveButtonText = "retry";
        params.mPositiveButtonListener = retryListener;

        alertDialogBuilder.create().show();

    }
}
