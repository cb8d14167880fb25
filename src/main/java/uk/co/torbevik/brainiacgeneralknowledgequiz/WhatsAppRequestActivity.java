/*
 * Offers to share the app on WhatsApp through a dialog and then sends the user to
 * ShowScoreActivity. "Maybe later" goes there at once. "Yes" checks that WhatsApp is installed and
 * starts a plain-text share restricted to that package. If WhatsApp is missing or the share
 * throws, it shows a toast and returns to the score screen. Every outcome of "Yes" sets
 * shareRequested, which onResume uses to open the score screen and finish once the user comes
 * back.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class WhatsAppRequestActivity extends AppCompatActivity {

    public boolean shareRequested;
    public Intent returnIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("NoNetworkActivity", "onCreate: enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        shareRequested = false;
        returnIntent = new Intent(this, ShowScoreActivity.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so back and taps outside do not dismiss it, and the user
        // has to pick one of the two buttons.
        builder.P.mCancelable = false;
        builder.P.mMessage = "You can now share The Office Trivia Quiz with your friends and family on WhatsApp! Would you like to share the app now?";
        builder.P.mNegativeButtonText = "Maybe later";
        builder.P.mNegativeButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // "Maybe later" goes straight to the score screen and closes this one.
                startActivity(returnIntent);
                finish();
            }
        };
        builder.P.mPositiveButtonText = "Yes";
        builder.P.mPositiveButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                boolean whatsappExists;
                PackageManager pm = getPackageManager();
                try {
                    // getPackageInfo throws NameNotFoundException when no package with that name
                    // is installed, which is how a missing WhatsApp is detected.
                    pm.getPackageInfo("com.whatsapp", 0);
                    whatsappExists = true;
                } catch (PackageManager.NameNotFoundException e) {
                    whatsappExists = false;
                }
                if (whatsappExists) {
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        String text = "Here's a game for you.. The Office Trivia Quiz on Android!" + "\n\n" + "https://play.google.com/store/apps/details?id=com.example.officequiz";
                        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                        sendIntent.setType("text/plain");
                        // Setting the package sends the share straight to WhatsApp rather than
                        // offering a chooser.
                        sendIntent.setPackage("com.whatsapp");
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        Toast.makeText(WhatsAppRequestActivity.this, "Sorry, this action couldn't be performed right now", Toast.LENGTH_LONG).show();
                        startActivity(returnIntent);
                        Log.e("NoNetworkActivity", "onClick: error sharing on WhatsApp: " + e.getMessage());
                    }
                } else {
                    Toast.makeText(WhatsAppRequestActivity.this, "Sorry, it doesn't look like you have WhatsApp installed", Toast.LENGTH_LONG).show();
                    startActivity(returnIntent);
                }
                dialog.dismiss();
                // Set on every outcome of "Yes", so onResume sends the user to the score screen on
                // return, including after sharing, and closes this one.
                shareRequested = true;
            }
        };
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any "Yes" click the flag is false, so the first resume after creation leaves the
        // dialog on screen.
        if (shareRequested) {
            startActivity(returnIntent);
            finish();
        }
    }
}
