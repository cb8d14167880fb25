package app.billing;

import android.os.CountDownTimer;
import android.util.Log;

import uk.co.torbevik.brainiacgeneralknowledgequiz.QuizActivity;

public class FinishQuizRunnable implements Runnable {
    public final QuizActivity activity;

    public FinishQuizRunnable(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("QuizActivityTAG", "finishQuiz: enter");
        // Saved before the timer is cancelled and onQuizEnd runs, so the stored value is the score
        // at this moment.
        activity.prefsEditor.putInt("finalScore", activity.correctCount).apply();
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Guards against running onQuizEnd twice, and so against opening the points screen twice.
        if (!activity.quizEndHandled) {
            activity.onQuizEnd();
            // Open the points screen after a short delay
            activity.handler.postDelayed(new OpenPointsRunnable(activity), 3000L);
        }
    }
}
