package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.billing.AnimationActivity;
import app.billing.FinishQuizRunnable;
import app.billing.HighlightAnswerRunnable;
import app.billing.NextQuestionRunnable;
import app.billing.QuizDatabase;
import app.billing.ScoreManager;
import app.billing.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs one round of ten questions, with an optional countdown per question, answer sounds and
 * background music.
 */
public class QuizActivity extends AppCompatActivity {

    public List<Question> questions;
    public Question currentQuestion;
    public Button optionButton1;
    public Button optionButton2;
    public Button optionButton3;
    public Button optionButton4;
    /**
     * Counts questions shown so far, starting at 1. It is also the index of the next question in
     * the list, e.g. with counter 3, questions.get(3) is the fourth question.
     */
    public int questionCounter;
    public int correctCount;
    public TextView scoreText;
    public TextView countDownText;
    public CountDownTimer countDownTimer;
    public TextView titleText;
    /**
     * onTick keeps overwriting this value, so a timer restarted in onResume continues from the
     * time left, not from 31 s. An answer or a time-out sets it to 0, and onResume then starts no
     * timer until the next question resets it.
     */
    public long timeLeftMillis;
    public int secondsRemaining;
    public Drawable defaultBackground;
    public Drawable correctBackground;
    public Drawable wrongBackground;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int audioPreference;
    public int musicPreference;
    public MediaPlayer musicPlayer;
    public MediaPlayer beepUpPlayer;
    public MediaPlayer beepDownPlayer;
    public float musicVolume;
    /**
     * Stops a second fade from starting on a player that is already fading.
     */
    public Boolean fadingOut;
    public boolean timerEnabled;
    /**
     * Set by onQuizEnd, so the end of the round is handled once.
     */
    public boolean quizEndHandled;
    /**
     * Runs the round's delayed steps, so that onDestroy can drop the ones still waiting.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("QuizActivityTAG", "onCreate: enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // Shared Prefs
        prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        //Activate Editor
        prefsEditor = prefs.edit();
        // Not fading out to begin with
        fadingOut = false;
        // Set preference for sounds - 1 = ON / 0 = OFF
        audioPreference = prefs.getInt("audioPreference", 1);
        // Set preference for music - 1 = ON / 0 = OFF
        musicPreference = prefs.getInt("musicPreference", 1);
        // Backgrounds
        defaultBackground = getResources().getDrawable(R.drawable.my_button_white, null);
        // Buttons
        optionButton1 = findViewById(R.id.btnOption1);
        optionButton2 = findViewById(R.id.btnOption2);
        optionButton3 = findViewById(R.id.btnOption3);
        optionButton4 = findViewById(R.id.btnOption4);
        // Timer
        countDownTimer = null;
        correctBackground = getResources().getDrawable(R.drawable.my_button_green, null);
        wrongBackground = getResources().getDrawable(R.drawable.my_button_red, null);
        // Text Views
        countDownText = findViewById(R.id.tvCountDownTimer);
        titleText = findViewById(R.id.tvMainTitle);
        scoreText = findViewById(R.id.tvScore);
        // Set showAnimationsLoaded sharedPref to default of false
        prefsEditor.putBoolean("showAnimationsLoaded", false);
        // Reset to false at the start of every quiz.
        prefsEditor.apply();
        timerEnabled = prefs.getBoolean("keyTimer", true);
        // Get the questions from SQLite Database
        if (QuizDatabase.instance == null) {
            // Built with the application context so the shared instance does not hold on to this
            // activity.
            QuizDatabase.instance = new QuizDatabase(QuizActivity.this.getApplicationContext());
        }
        List<Question> allQuestions = QuizDatabase.instance.getAllQuestions();
        // Shuffle the questions and keep the first ten
        Collections.shuffle(allQuestions);
        // Needs at least ten questions, or subList throws IndexOutOfBoundsException. The result is
        // a view of the shuffled list.
        questions = allQuestions.subList(0, 10);
        // MediaPlayers
        beepUpPlayer = MediaPlayer.create(this, R.raw.beep_upwards);
        beepUpPlayer.setVolume(0.05f, 0.05f);
        beepDownPlayer = MediaPlayer.create(this, R.raw.beep_downwards);
        beepDownPlayer.setVolume(0.05f, 0.05f);
        // Option Button 1
        optionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are locked before scoring so a second tap cannot be judged again. The
                // timer is cancelled so its onFinish does not also call showCorrectAnswers.
                disableOptions(QuizActivity.this);
                cancelTimer(QuizActivity.this);
                // The answer is matched by button text, ignoring case. Two answers with equal text
                // would both count as correct.
                if (currentQuestion.getCorrectAnswer().equalsIgnoreCase(optionButton1.getText().toString())) {
                    playCorrectSound(QuizActivity.this);
                    // Must run before showNextQuestion, which writes correctCount into the score
                    // text.
                    incrementCorrectCount(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton1.setBackground(correctBackground);
                    optionButton1.setTextColor(getColor(R.color.white));
                    showNextQuestion(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showNextQuestion from btn1");
                } else {
                    playWrongSound(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton1.setBackground(wrongBackground);
                    optionButton1.setTextColor(getColor(R.color.white));
                    // A wrong answer moves on through HighlightAnswerRunnable after 1500 ms, not
                    // straight to showNextQuestion.
                    showCorrectAnswers(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showCorrectAnswers from btn1");
                }
            }
        });
        // Option Button 2
        optionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableOptions(QuizActivity.this);
                cancelTimer(QuizActivity.this);

                if (currentQuestion.getCorrectAnswer().equalsIgnoreCase(optionButton2.getText().toString())) {
                    playCorrectSound(QuizActivity.this);
                    incrementCorrectCount(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton2.setBackground(correctBackground);
                    optionButton2.setTextColor(getColor(R.color.white));
                    showNextQuestion(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showNextQuestion from btn2");
                } else {
                    playWrongSound(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton2.setBackground(wrongBackground);
                    optionButton2.setTextColor(getColor(R.color.white));
                    showCorrectAnswers(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showCorrectAnswers from btn2");
                }
            }
        });
        // Option Button 3
        optionButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableOptions(QuizActivity.this);
                cancelTimer(QuizActivity.this);

                if (currentQuestion.getCorrectAnswer().equalsIgnoreCase(optionButton3.getText().toString())) {
                    playCorrectSound(QuizActivity.this);
                    incrementCorrectCount(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton3.setBackground(correctBackground);
                    optionButton3.setTextColor(getColor(R.color.white));
                    showNextQuestion(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showNextQuestion from btn3");
                } else {
                    playWrongSound(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton3.setBackground(wrongBackground);
                    optionButton3.setTextColor(getColor(R.color.white));
                    showCorrectAnswers(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showCorrectAnswers from btn3");
                }
            }
        });
        // Option Button 4
        optionButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableOptions(QuizActivity.this);
                cancelTimer(QuizActivity.this);

                if (currentQuestion.getCorrectAnswer().equalsIgnoreCase(optionButton4.getText().toString())) {
                    playCorrectSound(QuizActivity.this);
                    incrementCorrectCount(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton4.setBackground(correctBackground);
                    optionButton4.setTextColor(getColor(R.color.white));
                    showNextQuestion(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showNextQuestion from btn4");
                } else {
                    playWrongSound(QuizActivity.this);
                    AnimationActivity.fadeIn(scoreText, 1000, 500, 0);
                    optionButton4.setBackground(wrongBackground);
                    optionButton4.setTextColor(getColor(R.color.white));
                    showCorrectAnswers(QuizActivity.this);
                    Log.d("QuizActivityTAG", "onClick: showCorrectAnswers from btn4");
                }
            }
        });
        Log.d("QuizActivityTAG", "showFirstQuestion: enter");
        // Check if we're due to show an interstitial
        if (prefs.getInt("showInterstitial", 0) == 1) {
            // Throws ClassCastException unless the application class is ScoreManager.
            ScoreManager application = (ScoreManager) getApplication();
        }
        // Get the first question in the list
        currentQuestion = questions.get(0);
        Log.d("QuizActivityTAG", "showFirstQuestion: currentQuestion: " + currentQuestion.toString());
        // Reset the appearance of the option buttons
        resetOptions();
        // Set the questions text to the title
        titleText.setText(currentQuestion.getQuestion());
        // Create list of answers
        List<String> answerList = new ArrayList<>();
        //Add the answers to the list
        answerList.add(currentQuestion.getCorrectAnswer());
        // The correct answer is shuffled in with the three wrong ones, so its button position
        // changes for every question.
        answerList.add(currentQuestion.getIncorrectAnswer1());
        answerList.add(currentQuestion.getIncorrectAnswer2());
        answerList.add(currentQuestion.getIncorrectAnswer3());
        // Shuffle the list of answers
        Collections.shuffle(answerList);
        // Set the shuffled order to the buttons
        optionButton1.setText(answerList.get(0));
        optionButton2.setText(answerList.get(1));
        optionButton3.setText(answerList.get(2));
        optionButton4.setText(answerList.get(3));
        // Set the question counter to one
        questionCounter = 1;
        // Set timer
        timeLeftMillis = 31000;
        if (timerEnabled) {
            // With the timer off, a question waits until an option is tapped.
            startCountDown();
        }
    }//end of onCreate()

    public final void onQuizEnd() {
        quizEndHandled = true;
    }

    public final void startCountDown() {
        countDownTimer = new CountDownTimer(timeLeftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMillis = millisUntilFinished;
                // The cast applies to timeLeftMillis before the division, which is harmless below
                // 31000. For example, 4999 ms shows 4.
                secondsRemaining = (int) timeLeftMillis / 1000;
                // %2d pads one-digit values, so 9 shows as " 9".
                String timeFormatted = String.format(Locale.getDefault(), "%2d", secondsRemaining);
                countDownText.setText(timeFormatted);
                // The countdown text pulses for the last five seconds.
                if (timeLeftMillis < 5000) {
                    AnimationActivity.fadeIn(countDownText, 250, 0, 1);
                }
                if (timeLeftMillis < 1000) {
                    // In the last second the options lock, so a late tap cannot race onFinish.
                    disableOptions(QuizActivity.this);
                }
            }

            @Override
            public void onFinish() {
                timeLeftMillis = 0;
                if (audioPreference == 1) {
                    if (beepDownPlayer != null) {
                        try {
                            beepDownPlayer.start();
                        } catch (Exception e) {
                            // A failed beep is caught so that showCorrectAnswers below still runs.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                    }
                }
                showCorrectAnswers(QuizActivity.this);
                Log.d("QuizActivityTAG", "onClick: showCorrectAnswers from startCountDown");
            }
        }.start();
    }

    /**
     * Undoes both disableOptions and the green or red answer styling before a question is shown.
     */
    public final void resetOptions() {
        optionButton1.setClickable(true);
        optionButton2.setClickable(true);
        optionButton3.setClickable(true);
        optionButton4.setClickable(true);
        optionButton1.setBackground(defaultBackground);
        optionButton2.setBackground(defaultBackground);
        optionButton3.setBackground(defaultBackground);
        optionButton4.setBackground(defaultBackground);
        optionButton1.setTextColor(getColor(R.color.buttonTextColorStandard));
        optionButton2.setTextColor(getColor(R.color.buttonTextColorStandard));
        optionButton3.setTextColor(getColor(R.color.buttonTextColorStandard));
        optionButton4.setTextColor(getColor(R.color.buttonTextColorStandard));
    }
    /**
     * Only blocks taps. The buttons keep their current colours.
     */
    public static void disableOptions(QuizActivity quizActivity) {
        quizActivity.optionButton1.setClickable(false);
        quizActivity.optionButton2.setClickable(false);
        quizActivity.optionButton3.setClickable(false);
        quizActivity.optionButton4.setClickable(false);
    }
    public static void showCorrectAnswers(QuizActivity quizActivity) {
        // Show the correct answer for a brief period of time before showing next question
        // Leaves 1500 ms to see the wrong choice before HighlightAnswerRunnable runs.
        quizActivity.handler.postDelayed(new HighlightAnswerRunnable(quizActivity), 1500);
    }
    public static void playWrongSound(QuizActivity quizActivity) {
        if (quizActivity.audioPreference == 1) {
            if (quizActivity.beepDownPlayer != null) {
                quizActivity.beepDownPlayer.start();
            }
        }
    }
    public static void playCorrectSound(QuizActivity quizActivity) {
        if (quizActivity.audioPreference == 1) {
            if (quizActivity.beepUpPlayer != null) {
                quizActivity.beepUpPlayer.start();
            }
        }
    }
    /**
     * The score shows correct answers over questions shown so far. At counter 10 the round ends
     * instead of loading another question.
     */
    public static void showNextQuestion(QuizActivity quizActivity) {
        // Update the score
        quizActivity.scoreText.setText("Correct: " + quizActivity.correctCount + "/" + quizActivity.questionCounter);
        Log.d("QuizActivityTAG", "showNextQuestion: enter");
        Log.d("QuizActivityTAG", "showNextQuestion: questionCounter: " + quizActivity.questionCounter);
        // Check if we've reached the end of the questions
        if (quizActivity.questionCounter < 10) {
            Log.d("QuizActivityTAG", "showNextQuestion: if (questionCounter < 10): questionCounter: " + quizActivity.questionCounter);
            // if not, then let's keep going
            // Set currentQuestion to the next question
            quizActivity.currentQuestion = quizActivity.questions.get(quizActivity.questionCounter);
            // Increment the questionCounter
            quizActivity.questionCounter = quizActivity.questionCounter + 1;
            Log.d("QuizActivityTAG", "showNextQuestion: " + quizActivity.currentQuestion.toString());
            // Cancel the timer
            if (quizActivity.countDownTimer != null) {
                quizActivity.countDownTimer.cancel();
            }
            // Animate the buttons out
            AnimationActivity.animateButtonsOut(quizActivity.optionButton1, quizActivity.optionButton2, quizActivity.optionButton3, quizActivity.optionButton4);
            // 3 secs delay before next question loads
            // Leaves 3000 ms for the buttons to animate out before the next question loads.
            quizActivity.handler.postDelayed(new NextQuestionRunnable(quizActivity), 3000);
        } else {
            // If yes, then finish the quiz
            Log.d("QuizActivityTAG", "showNextQuestion: we've answered 10 questions - call finishQuiz()");
            // Animate the buttons out
            AnimationActivity.animateButtonsOut(quizActivity.optionButton1, quizActivity.optionButton2, quizActivity.optionButton3, quizActivity.optionButton4);
            // Update the score
            quizActivity.scoreText.setText(String.format("Correct: %d/%d", quizActivity.correctCount, 10));
            // 3 secs delay before finishing the quiz
            // Uses the same 3000 ms delay before the quiz is finished.
            quizActivity.handler.postDelayed(new FinishQuizRunnable(quizActivity), 3000);
        }
    }
    public static void cancelTimer(QuizActivity quizActivity) {
        if (quizActivity.countDownTimer != null) {
            quizActivity.countDownTimer.cancel();
            // Freezes the display at the last whole second counted.
            quizActivity.countDownText.setText("" + quizActivity.secondsRemaining);
        }
        quizActivity.timeLeftMillis = 0;
    }
    public static int incrementCorrectCount(QuizActivity quizActivity) {
        // Post-increment returns the old value. Callers ignore it.
        return quizActivity.correctCount++;
    }

    public final void fadeOutMusic() {
        Log.d("QuizActivityTAG", "fadeOutMediaPlayer: fading out");
        fadingOut = true;
        musicVolume = 1.0f;
        // Lowers the volume by 0.02 every 50 ms. From 1.0 it reaches the 0.03 cut-off after about
        // 49 steps, roughly 2.5 s.
        final float step = musicVolume / 50;
        // A daemon timer thread, so fadeOutStep runs off the main thread.
        final Timer timer = new Timer(true);
        // The fade keeps the player it started on, so a player made by a later resume plays on.
        final MediaPlayer player = musicPlayer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                fadeOutStep(step, timer, player);
            }
        };
        // Media player is released inside the fadeOutStep() method!!
        if (musicPlayer != null) {
            timer.schedule(timerTask, 50, 50);
        } else {
            // With no music playing, nothing is scheduled, though fadingOut is already true.
            timer.cancel();
        }
    }

    private void fadeOutStep(float step, final Timer timer, MediaPlayer player) {
        Log.d("QuizActivityTAG", "fadeOutStep: fading out");
        if (player != null) {
            player.setVolume(musicVolume, musicVolume);
            musicVolume -= step;
        }
        // Once quiet enough, the timer stops and its player is released, and nulled unless a
        // resume has made a new one. This is the only place a music player is released.
        if (musicVolume <= 0.03) {
            timer.cancel();
            timer.purge();
            player.release();
            if (musicPlayer == player) {
                musicPlayer = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back stops the countdown and fades the music out, unless a fade is already running.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!fadingOut) {
            fadeOutMusic();
        }
    }

    @Override
    public void onPause() {
        Log.d("QuizActivityTAG", "onPause: enter");
        Log.d("QuizActivityTAG", "onPause: fadingOut: " + fadingOut.toString());
        super.onPause();
        // Pausing stops the countdown. timeLeftMillis keeps the time left so onResume can resume
        // from it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!fadingOut) {
            fadeOutMusic();
        }
    }

    @Override
    public void onResume() {
        // This code determines whether to play music
        Log.d("QuizActivityTAG", "onResume: enter");
        super.onResume();
        // Cancel any running timer
        if (countDownTimer != null) {
            // Cancelled first so two timers never run together.
            countDownTimer.cancel();
        }
        if (timerEnabled && timeLeftMillis > 0) {
            startCountDown();
        }
        // Start music
        if (musicPreference == 1) {
            // A new player is made on every resume. The previous one is released by the fade
            // started in onPause.
            musicPlayer = MediaPlayer.create(QuizActivity.this, R.raw.beauty_flow_fade_in_quieter);
            musicPlayer.setVolume(1.0f, 1.0f);
            musicPlayer.start();
        }
        // Cleared after the new player starts, so the next pause or exit fades this player.
        fadingOut = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed quiz plays no further steps, so it neither goes on nor opens the points screen.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!fadingOut) {
            // A fade begun in onPause is normally still running here, so none is started twice.
            fadeOutMusic();
        }
        // Audio
        if (beepUpPlayer != null) {
            // Beep players are freed here. The music player is left to its fade.
            beepUpPlayer.reset();
            beepUpPlayer.release();
        }
        if (beepDownPlayer != null) {
            beepDownPlayer.reset();
            beepDownPlayer.release();
        }
        //musicPlayer is released in fadeOutStep
    }
}
