/*
 * Shows the welcome screen: on creation it stores "keyShowWelcome" as false, and the close button
 * opens MainActivity.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeActivity extends AppCompatActivity {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("WelcomeActivity", "onCreate: enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        preferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The flag is cleared as soon as the screen is created, not when it is closed, so leaving
        // by any route still leaves it false.
        editor.putBoolean("keyShowWelcome", false).apply();
        closeButton = findViewById(R.id.imageViewWelcomeClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started without finishing this activity.
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
        });
    }
}
