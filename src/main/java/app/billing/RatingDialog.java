/*
 * Activity subclass whose constructor opens the "sharedPrefs" preferences for the given Context
 * and calls ReviewManagerFactory.create on it, discarding the returned manager. The view, dialog
 * and rating fields are left null by the constructor.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewManagerFactory;

public class RatingDialog extends AppCompatActivity {
    public TextView titleText, messageText, negativeButton, neutralButton, positiveButton;
    public RatingBar ratingBar;
    public EditText userInput;

    public AlertDialog dialog;
    public Context context;
    public SharedPreferences prefs;

    public RatingDialog(Context context) {
        Log.d("CustomDialogTAG", "CustomDialog: enter");
        this.context = context;

        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);

        ReviewManagerFactory.create(context);


    }
}
