/*
 * Lays out the activity's currentQuestion. resetOptions runs first, then all four option buttons
 * are made visible and the question text is set. The correct answer and the three incorrect ones
 * are shuffled onto buttons 1 to 4, so the correct one lands on each button with equal chance.
 * Finally the time budget is reset.
 */
package app.billing;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import uk.co.torbevik.brainiacgeneralknowledgequiz.QuizActivity;

public class NextQuestionRunnable implements Runnable {
    public final QuizActivity activity;

    public NextQuestionRunnable(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetOptions();

        activity.optionButton1.setVisibility(View.VISIBLE);
        activity.optionButton2.setVisibility(View.VISIBLE);
        activity.optionButton3.setVisibility(View.VISIBLE);
        activity.optionButton4.setVisibility(View.VISIBLE);

        // Show text question
        activity.titleText.setText(activity.currentQuestion.question);

        // Now randomly creating and populating the list that will
        // contain correct and incorrect answers and randomising them for buttons.

        ArrayList<String> list = new ArrayList<>();
        // All four answers must be non-empty to fill the buttons, and duplicate strings would show
        // the same text on two buttons.
        list.add(activity.currentQuestion.correctAnswer);
        list.add(activity.currentQuestion.incorrectAnswer1);
        list.add(activity.currentQuestion.incorrectAnswer2);
        list.add(activity.currentQuestion.incorrectAnswer3);
        Collections.shuffle(list);

        activity.optionButton1.setText(list.get(0));
        activity.optionButton2.setText(list.get(1));
        activity.optionButton3.setText(list.get(2));
        activity.optionButton4.setText(list.get(3));
        // 31000 ms is written for every question, even when the timer is off. startCountDown is
        // called only when timerEnabled is true.
        activity.timeLeftMillis = 31000L;

        if (activity.timerEnabled) activity.startCountDown();
    }
}
