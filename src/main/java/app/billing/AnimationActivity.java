/*
 * Static view-animation helpers on an activity that only defers to its superclass. fadeIn runs an
 * alpha fade, and createSlideOutAnimation builds a slide to the right. animateButtonsOut uses that
 * slide to send four buttons off one after another and hides each one as its slide ends. All times
 * are in milliseconds.
 */
package app.billing;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class AnimationActivity extends AppCompatActivity {

    /**
     * REVERSE makes each repeat play the other way, so repeatCount 0 fades in once and 1 fades in
     * and then back out. The fade waits startOffset ms, then lasts duration ms.
     */
    public static void fadeIn(View view, int duration, int startOffset, int repeatCount) {
        Animation fadeInAnimation = new AlphaAnimation(0, 1.0f);
        fadeInAnimation.setDuration(duration); // in milliseconds
        fadeInAnimation.setStartOffset(startOffset);
        fadeInAnimation.setRepeatMode(Animation.REVERSE);
        fadeInAnimation.setRepeatCount(repeatCount);
        view.startAnimation(fadeInAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Slides start at 1500, 1700, 1800 and 1900 ms and each lasts 1000 ms, so every button is
     * hidden 1000 ms after its own start (2500 to 2900 ms). The no-argument Handler uses the
     * calling thread's Looper, so call this from a thread that has one, such as the UI thread.
     */
    public static void animateButtonsOut(final Button button1,
                                         final Button button2,
                                         final Button button3,
                                         final Button button4) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideOutAnimation = createSlideOutAnimation(1000);
                button1.startAnimation(slideOutAnimation);
            }
        }, 1500);

        // Hide button1 once its slide has finished
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A TranslateAnimation moves only the drawing, and the button snaps back when it
                // ends, so hiding it at that moment keeps it off screen. INVISIBLE still holds its
                // layout space.
                button1.setVisibility(View.INVISIBLE);
            }
        }, 2500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideOutAnimation = createSlideOutAnimation(1000);
                button2.startAnimation(slideOutAnimation);
            }
        }, 1700);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button2.setVisibility(View.INVISIBLE);
            }
        }, 2700);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideOutAnimation = createSlideOutAnimation(1000);
                button3.startAnimation(slideOutAnimation);
            }
        }, 1800);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button3.setVisibility(View.INVISIBLE);
            }
        }, 2800);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideOutAnimation = createSlideOutAnimation(1000);
                button4.startAnimation(slideOutAnimation);
            }
        }, 1900);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button4.setVisibility(View.INVISIBLE);
            }
        }, 2900);
    }

    /**
     * x goes from 0 to 1.0 of the parent width, so the view travels one full parent width to the
     * right with no vertical move. AccelerateInterpolator makes it speed up toward the end.
     */
    public static Animation createSlideOutAnimation(int duration) {
        Animation slideOutAnimation = new TranslateAnimation(
                // from xType, fromXVal,                toXType, toXVal,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                // from yType, fromYVal,                toYType, toYVal
                Animation.RELATIVE_TO_PARENT, 0.0f,  Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOutAnimation.setDuration(duration); // Animation duration in milliseconds
        slideOutAnimation.setInterpolator(new AccelerateInterpolator());
        return slideOutAnimation;
    }
}
