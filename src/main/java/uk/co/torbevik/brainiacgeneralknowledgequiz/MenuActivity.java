/*
 * Runs the settings menu. Two switches keep the sound-effects and music choices as 1 or 0 ints in
 * the shared preferences file. Buttons open other screens, an email chooser, a share to a
 * messaging app, or a restore-purchase check. The restore check builds a BillingHelper only when
 * its button is tapped, starts it and posts a delayed check. The helper later hands the owned
 * product IDs to handlePurchaseList, which saves the premium flag and posts a result runnable.
 * Because billingHelper stays null until that tap, each exit path tests it before ending the
 * connection.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.billing.BillingHelper;
import app.billing.PlayServicesCheckRunnable;
import app.billing.PremiumNotPurchasedRunnable;
import app.billing.PremiumPurchasedRunnable;

import java.util.ArrayList;

/**
 * Both BillingHelper callback interfaces are implemented here so the activity itself can be handed
 * to the helper as its listener.
 */
public class MenuActivity extends AppCompatActivity
        implements BillingHelper.BillingReadyListener, BillingHelper.HistoryCallback{

    /**
     * Null until the restore button is tapped; each tap assigns a new helper.
     */
    public BillingHelper billingHelper;
    /**
     * One editor shared by both switch listeners and handlePurchaseList; each apply on it saves
     * every change pending on it.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    /**
     * Ends the billing connection only when a restore has created a helper, then finishes this
     * screen.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        if (billingHelper != null) billingHelper.endConnection();
        this.finish();
    }

    /**
     * Reads the saved switch states before attaching their listeners, then wires each button;
     * nothing here starts billing until the restore button is tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // The file name must match the one PointsHelper reads, or settings
        // and points would end up in separate files.
        prefs = this.getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        final SwitchCompat menuSwitch = (SwitchCompat) findViewById(R.id.switchMenuSoundEffects);

        // A missing key reads as 1, so sound effects start on until the user turns them off.
        boolean audioPreference = prefs.getInt("audioPreference", 1) == 1;

        menuSwitch.setChecked(audioPreference);

        // Attached after setChecked, so restoring the saved state does not fire a write back to
        // preferences.
        menuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two checks are exclusive: on stores 1, off stores 0, and each is applied at
                // once.
                if (isChecked) {
                    prefsEditor.putInt("audioPreference", 1);
                    prefsEditor.apply();
                }
                if (!isChecked) {
                    prefsEditor.putInt("audioPreference", 0);
                    prefsEditor.apply();
                }
            }
        });

        final SwitchCompat musicSwitch = (SwitchCompat) findViewById(R.id.switchMenuMusic);

        // Same 1/0 scheme as the sound switch, also defaulting to on when the key is missing.
        boolean musicPreference = prefs.getInt("musicPreference", 1) == 1;

        musicSwitch.setChecked(musicPreference);

        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("MenuActivityTAG", "onCheckedChanged: music pref changed");
                if (isChecked) {
                    prefsEditor.putInt("musicPreference", 1);
                    prefsEditor.apply();
                }
                if (!isChecked) {
                    prefsEditor.putInt("musicPreference", 0);
                    prefsEditor.apply();
                }
            }
        });

        ImageView exitCross = (ImageView) findViewById(R.id.imageViewMenuExitCross);

        exitCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shutdown as the back button: end billing only if a restore started it.
                if (billingHelper != null) billingHelper.endConnection();
                MenuActivity.this.finish();
            }
        });

        Button btnHowToPlay = (Button) findViewById(R.id.buttonMenuHowToPlay);

        btnHowToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, HowToPlayActivity.class);
                startActivity(intent);
            }
        });

        Button btnEmailUs = (Button) findViewById(R.id.buttonMenuEmailUs);

        btnEmailUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MenuActivity.this, "Opening email app..",
                        Toast.LENGTH_SHORT).show();

                // ACTION_SENDTO with a mailto URI is answered only by apps that handle email, and
                // the chooser lets the user pick one of them.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                String uriText = "mailto:" + "support@mail.example";
                Uri uri = Uri.parse(uriText);

                emailIntent.setData(uri);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "General Knowledge Quiz enquiry");

                startActivity(Intent.createChooser(emailIntent, "Send email.."));
            }
        });

        Button btnMenuViewCredits = (Button) findViewById(R.id.buttonMenuViewCredits);

        btnMenuViewCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, TermsCreditsActivity.class);
                startActivity(intent);
            }
        });

        Button btnMenuRestorePurchase = (Button) findViewById(R.id.buttonMenuRestorePurchase);

        // The listener needs the activity itself to build the BillingHelper and store it in
        // billingHelper.
        btnMenuRestorePurchase.setOnClickListener(new PlayGamesClickListener(this));

        Button btnStatistics = (Button) findViewById(R.id.buttonMenuStatistics);

        btnStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, StatsActivity.class);
                startActivity(intent);
            }
        });

        Button btnShareOnWhatsapp = (Button) findViewById(R.id.buttonMenuShareOnWhatsapp);

        btnShareOnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = getPackageManager();
                boolean whatsAppInstalled = false;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which leaves the installed flag false and leads to the not-installed toast.
                    pm.getPackageInfo("com.whatsapp", 0);
                    whatsAppInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
                if (whatsAppInstalled) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, "Play General Knowledge Quiz on Android!" + "\n\n" + "https://play.google.com/store/apps/details?"+
                                "id=" + "com.example.generalknowledgequiz");
                        intent.setType("text/plain");
                        // setPackage limits the share to that one app; if it cannot take the
                        // intent, startActivity throws and the catch below shows a toast instead.
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(MenuActivity.this, "Sorry, this action couldn't be performed right now.", Toast.LENGTH_LONG).show();
                        Log.e("MenuActivityTAG", "onClick: error sharing on WhatsApp: " + e.getMessage());
                    }
                } else {
                    Toast.makeText(MenuActivity.this, "Sorry, it doesn't look as if you have WhatsApp installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The restore-purchase button's listener. It carries the activity, which
     * PlayServicesCheckRunnable reads.
     */
    public static class PlayGamesClickListener implements View.OnClickListener {
        /**
         * Set once in the constructor; onClick reaches billingHelper through it.
         */
        public final MenuActivity activity;

        public PlayGamesClickListener(MenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Log.d("MenuActivityTAG", "onClick: enter");
            // The activity fills all three arguments, as it implements both BillingHelper listener
            // interfaces; the helper is stored on the activity so the exit paths can end its
            // connection.
            activity.billingHelper = new BillingHelper(activity,
                    activity, activity);
            activity.billingHelper.startBillingClient();
            // Runs one second after the billing client is started, on the main thread. Inside
            // this listener, this is the OnClickListener, not the activity.
            new Handler(Looper.getMainLooper()).postDelayed(new PlayServicesCheckRunnable(this), 1000);
        }
    }

    /**
     * Receives the owned product IDs from BillingHelper. If remove_ads is among them, it saves
     * premiumPurchased as true and posts PremiumPurchasedRunnable. Otherwise it posts
     * PremiumNotPurchasedRunnable and writes nothing, so a true already saved stays true. Both
     * runnables go through the main thread's looper, so they run there whichever thread delivers
     * this call.
     */
    @Override
    public void handlePurchaseList(ArrayList<String> productIDList) {
        Log.d("MenuActivityTAG", "queryPurchasesCompleted: enter");
        Log.d("MenuActivityTAG", "queryPurchasesCompleted: productIDList: " + productIDList.toString());
        if (productIDList.contains("remove_ads")) {
            Log.d("MenuActivityTAG", "queryPurchasesCompleted: remove_ads found - show Toast");
            prefsEditor.putBoolean("premiumPurchased", true).apply();
            Handler purchaseRestored = new Handler(Looper.getMainLooper());
            purchaseRestored.post(new PremiumPurchasedRunnable(this));
        } else {
            Log.d("MenuActivityTAG", "queryPurchasesCompleted: remove_ads not found - no Toast");
            Handler purchaseRestored = new Handler(Looper.getMainLooper());
            purchaseRestored.post(new PremiumNotPurchasedRunnable(this));
        }
    }
}
