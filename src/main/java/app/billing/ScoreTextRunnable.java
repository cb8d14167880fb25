package app.billing;

import uk.co.torbevik.brainiacgeneralknowledgequiz.ShowScoreActivity;

public final class ScoreTextRunnable implements Runnable {
    public final ShowScoreActivity activity;

    public ScoreTextRunnable(ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Ends the count-up on the new total, with the same format the score animation uses.
        activity.totalPointsText.setText(activity.pointsFormat.format(activity.totalPoints));
    }
}
