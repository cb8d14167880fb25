/*
 * Launch screen of the quiz. onCreate records the first-play date and opens the welcome screen
 * while keyShowWelcome is unset or true, then checks the network. When offline, it opens
 * NoNetworkActivity and binds nothing else, leaving the views and billingManager null. When
 * online, it shows a random fact from QuizDatabase, wires the play, menu and purchase controls and
 * starts a BillingHelper connection. Purchases go through openPlayStore, which retries through
 * StoreRetryTask, and purchaseConfirmed stores the premiumPurchased flag that later screens read.
 * The billing connection is ended before a quiz starts, on exit and on destroy.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.billing.BillingHelper;
import app.billing.Fact;
import app.billing.MainAnimationRunnable;
import app.billing.QuizDatabase;
import app.billing.StoreRetryTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This is the main activity from where the application is launched
 */
public class MainActivity extends AppCompatActivity implements BillingHelper.PurchaseCallback {

    private static final String TAG = "MainActivityTAG";
    public BillingHelper billingManager;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Button purchaseButton, playButton;
    public TextView factText, factExtraText;
    public Fact fact;
    public ImageView emojiImage, menuButton;

    public LottieAnimationView animationView;
    /**
     * Failed attempts to launch the billing flow; openPlayStore stops trying once this reaches 3.
     */
    public int storeRetryCount;
    public Boolean premiumPurchased;

    /**
     * Each failure posts a StoreRetryTask that calls this method again 200 ms later, so failures
     * keep chaining until the count reaches 3 and the next call shows a toast instead. Example: a
     * count of 2 that fails becomes 3, and the retry 200 ms later shows the toast.
     */
    public static void openPlayStore(MainActivity activity) {
        if (activity.storeRetryCount < 3) {
            // try to open the Google Play Store
            try {
                // Any exception thrown while launching counts as one failed attempt.
                activity.billingManager.launchBillingFlow(activity);
            } catch (Exception e) {
                /*
                 If it fails, count the attempt and try again shortly
                 */
                Log.e(TAG, "onClick: exception: " + e.getMessage());
                activity.storeRetryCount++;

                Handler handler = new Handler();
                handler.postDelayed(new StoreRetryTask(activity), 200);
            }
        } else {
            Toast.makeText(activity, "Unable to open Google Play store. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.P.mMessage = "Are you sure you want to exit?";
        builder.setNegativeButton(android.R.string.no, null);
        // Yes ends the billing connection if one was started (it is null when the app opened
        // offline), then finishes every activity in this task and ends the process.
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (billingManager != null) {
                    billingManager.endConnection();
                }
                finishAffinity();
                System.exit(0);
            }
        });
        builder.create().show();
    }

    /**
     * Display a random fact from the database
     *
     * @param savedInstanceState - the latest set of data this activity has
     *                           supplied most recently in onSaveInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
        Date date = Calendar.getInstance().getTime();
        String dateFormatted = dateFormat.format(date);
        Log.d(TAG, "onCreate: dateFormatted: " + dateFormatted);

        // "None" is the default for a missing key, so the date is written only on the first launch
        // and kept afterwards.
        if (prefs.getString("dateFirstPlayed", "None").equalsIgnoreCase("None")) {
            Log.d(TAG, "onCreate: adding dateFormatted");
            editor.putString("dateFirstPlayed", dateFormatted).apply();
        }

        // The welcome screen opens on the first launch; it stores keyShowWelcome as false.
        if (prefs.getBoolean("keyShowWelcome", true)) {
            // The welcome screen is started on top; this onCreate carries on and still builds the
            // main screen underneath.
            startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
        }

        //enabling firebase analytics collection
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        /*
         First check whether there is any connectivity before proceeding
         */
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as offline here.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (!isConnected) {
            // When offline, none of the views or listeners below are set and billingManager stays
            // null, which is why the exit dialog and onDestroy check it for null.
            startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));
        } else {
            factText = findViewById(R.id.tvMainFact);
            factExtraText = findViewById(R.id.tvMainFactExtra);
            emojiImage = findViewById(R.id.imageViewMainEmoji);
            menuButton = findViewById(R.id.ivMainMenu);
            playButton = findViewById(R.id.btnMainPlay);
            purchaseButton = findViewById(R.id.btnMainPurchasePremium);

            try {
                animationView = findViewById(R.id.mainActivityLottieCircle);

                Handler handler = new Handler(Looper.getMainLooper());
                // The runnable is given this activity and runs once on the main thread, 12 seconds
                // after creation.
                handler.postDelayed(new MainAnimationRunnable(this), 12000);
            } catch (NullPointerException e) {
                Log.e(TAG, "onCreate: lottieButtonCircle exception: " + e.getMessage());
            }

            try {
                QuizDatabase db = new QuizDatabase(MainActivity.this);
                // If the lookup or the text calls throw, the error is logged and reported to
                // Crashlytics, and the fact views keep their layout text.
                fact = db.getRandomFact();
                Log.d(TAG, "onCreate: fact: " + fact.toString());

                factText.setText(fact.text.trim());
                factExtraText.setText(fact.extra.trim());
            } catch (Exception e) {
                Log.d(TAG, "onCreate: Exception setting fact / fact extra: " + e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                // getIdentifier turns the fact's drawable name into a resource id. If the fact
                // failed to load, fact is null here, so the lookup throws and the question-mark
                // drawable is used instead.
                emojiImage.setImageResource(getResources().getIdentifier(fact.emoji, "drawable", getPackageName()));
            } catch (Exception e) {
                Log.d(TAG, "onCreate: excpetion setting emoji: " + e.getMessage());
                emojiImage.setImageResource(getResources().getIdentifier("emoji_question_mark_whatsapp", "drawable", getPackageName()));
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            playButton.setOnClickListener(new View.OnClickListener() {
                // open up the quiz activity
                @Override
                public void onClick(View v) {
                    // The billing connection is closed before leaving for the quiz; onCreate is
                    // the only place in this class that starts it.
                    if (billingManager != null) {
                        billingManager.endConnection();
                    }
                    startActivity(new Intent(MainActivity.this, QuizActivity.class));
                }
            });

            menuButton.setOnClickListener(new View.OnClickListener() {
                // open up the menu activity
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                    startActivity(intent);
                }
            });

            // This activity is passed as both arguments; it implements
            // BillingHelper.PurchaseCallback.
            billingManager = new BillingHelper(this, this);
            billingManager.startBillingClient();

            // the purchase button tries to open the Google Play Store
            purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BillingHelper.playServicesInstalled) {
                        openPlayStore(MainActivity.this);
                        // The reset runs after the first attempt returns but before any retry it
                        // posted, so each tap starts its retry count again from 0.
                        storeRetryCount = 0;
                    } else {
                        Toast.makeText(MainActivity.this, "Google Play app must be updated to proceed.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // hide the purchase button once premium has been bought
            premiumPurchased = prefs.getBoolean("premiumPurchased", false);
            // Only the stored flag is checked here; a purchase confirmed during this session hides
            // the button through purchaseConfirmed instead.
            if (premiumPurchased) {
                purchaseButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called by BillingHelper once a purchase is confirmed: premium is stored and the purchase
     * button is hidden, as onCreate does for a stored purchase.
     */
    public void purchaseConfirmed(String token) {
        // apply writes to disk asynchronously, but the in-memory preferences reflect the change at
        // once, so screens that read "premiumPurchased", such as the ad step, skip ads from now
        // on.
        editor.putBoolean("premiumPurchased", true).apply();
        purchaseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // This is null when the app opened offline, because the helper is created only on the
        // online path.
        if (billingManager != null) {
            billingManager.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: enter");
        super.onResume();
    }
}
