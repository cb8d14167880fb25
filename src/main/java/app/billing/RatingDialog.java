package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends b.b.c.g {
    public TextView titleText, messageText, cancelButton, laterButton, submitButton;
    public RatingBar ratingBar;
    public EditText feedbackInput;

    public b.b.c.d_2 alertDialog;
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
