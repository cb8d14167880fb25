/*
 * Marks the correct answer and then moves on. The current question's correctAnswer is compared,
 * ignoring case, with the text of option buttons 1 to 3 in order. The first match gets the
 * activity's correctBackground and white text, and showNextQuestion is then called with the
 * activity.
 */
package app.billing;

import android.util.Log;

import uk.co.torbevik.brainiacgeneralknowledgequiz.QuizActivity;
import uk.co.torbevik.brainiacgeneralknowledgequiz.R;

public class HighlightAnswerRunnable implements Runnable {
    public final QuizActivity activity;

    public HighlightAnswerRunnable(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // currentQuestion must be set. If no button's text matches, button 4 is highlighted
        // anyway, and if two buttons match, only the earlier one is.
        String correctAnswer = activity.currentQuestion.correctAnswer;

        // Showing Correct Button Answers

        if (correctAnswer.equalsIgnoreCase(activity.optionButton1.getText().toString())) {

            activity.optionButton1.setBackground(activity.correctBackground);
            activity.optionButton1.setTextColor(activity.getColor(R.color.white));

        } else if (correctAnswer.equalsIgnoreCase(activity.optionButton2.getText().toString())) {

            activity.optionButton2.setBackground(activity.correctBackground);
            activity.optionButton2.setTextColor(activity.getColor(R.color.white));

        } else if (correctAnswer.equalsIgnoreCase(activity.optionButton3.getText().toString())) {

            activity.optionButton3.setBackground(activity.correctBackground);
            activity.optionButton3.setTextColor(activity.getColor(R.color.white));

        } else {
            // Implicitly the answer must be option 4

            activity.optionButton4.setBackground(activity.correctBackground);
            activity.optionButton4.setTextColor(activity.getColor(R.color.white));
        }

        QuizActivity.showNextQuestion(activity);
        Log.d("QuizActivityTAG", "onClick: showNextQuestion from showCorrectAnswers()");

    }
}
