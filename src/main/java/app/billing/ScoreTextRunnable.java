package app.billing;

import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public final class ScoreTextRunnable implements Runnable {
    public final ShowScoreActivity activity;

    public ScoreTextRunnable(ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sets the final score text with the same scoreFormat the score animation uses.
        String text = activity.scoreFormat.format(activity.finalScore);
        activity.scoreText.setText(text);
    }
}
