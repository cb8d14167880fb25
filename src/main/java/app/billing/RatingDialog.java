package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends b.b.c.g {
    public TextView titleText, messageText, negativeButton, neutralButton, positiveButton;
    public RatingBar ratingBar;
    public EditText userInput;

    public b.b.c.d_2 dialog;
    public Context context;
    public SharedPreferences prefs;

    public RatingDialog(Context context) {
        Log.d("CustomDialogTAG", "CustomDialog: enter");
        this.context = context;

        prefs = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        c.c.b.c.a_2.f(context);


    }
}
