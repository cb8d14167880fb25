package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A class that displays a brief tutorial to explain to the user how to play
 * the game
 */
public class HowToPlayActivity extends AppCompatActivity {

    public ImageView crossImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This loads the activity_about layout, which must contain a view with id imageViewCross.
        // Otherwise findViewById returns null and setting the listener throws.
        setContentView(R.layout.activity_about);

        // the ImageView at the top of the screen functions as a button that closes/finishes the activity
        crossImage = findViewById(R.id.imageViewCross);
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
