/*
 * Builds the achievements list from lifetime counters kept in the "sharedPrefs" store. Games
 * played, perfect scores and total points are compared with fixed thresholds, and each result is
 * recorded as a label mapped to whether it has been reached. The ordered map is handed to
 * AchievementsAdapter and shown in a vertical RecyclerView, and a close image finishes the screen.
 * The counters are only read here, never written.
 */
package uk.co.torbevik.brainiacgeneralknowledgequiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.AchievementsAdapter;

import java.util.LinkedHashMap;

/**
 * A class that displays the achievements user has earned in the game
 */
public class AchievementsActivity extends AppCompatActivity {

    private static final String TAG = "StatsActivityTAG";
    public SharedPreferences prefs;

    /**
     * Retrieve relevant data to operate the achievements screen from the
     * shared preferences
     *
     * @param savedInstanceState - the latest set of data this activity has
     *                           supplied most recently in onSaveInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);

        // read the user data from the shared preferences
        prefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Every counter defaults to 0 when its key has never been stored, so a fresh install shows
        // every listed achievement as not reached.
        int totalQuestionsAnswered = prefs.getInt("keyTotalQuestionsAnswered", 0);
        int totalQuestionsAnsweredCorrectly = prefs.getInt("keyTotalQuestionsAnsweredCorrectly", 0);
        int numberOfGamesPlayed = prefs.getInt("keyNumberOfGamesPlayed", 0);
        int totalPoints = prefs.getInt("keyTotalPoints", 0);
        int perfectScores = prefs.getInt("keyNumberOfPerfectScores", 0);

        /*
        The achievements data is hard-coded and edited below
         */

        //stats: a map to display the user achievements in text form and indicate whether or not they have been achieved
        LinkedHashMap<String, Boolean> stats = new LinkedHashMap<>();

        // A LinkedHashMap keeps insertion order, so the rows appear in the order of these put
        // calls rather than sorted by label or threshold. Each label is a distinct key and is put
        // once on whichever branch runs.
        if (numberOfGamesPlayed > 0) {
            stats.put("First Game Played", true);
        } else {
            stats.put("First Game Played", false);
        }

        if (perfectScores > 0) {
            stats.put("Perfect Score (10/10)", true);
        } else {
            stats.put("Perfect Score (10/10)", false);
        }

        // Point thresholds are inclusive: a total of exactly 250 marks "250 Points" as reached.
        if (totalPoints >= 250) {
            stats.put("250 Points", true);
        } else {
            stats.put("250 Points", false);
        }

        if (totalPoints >= 500) {
            stats.put("500 Points", true);
        } else {
            stats.put("500 Points", false);
        }

        if (totalPoints >= 1000) {
            stats.put("1,000 Points", true);
        } else {
            stats.put("1,000 Points", false);
        }

        if (perfectScores >= 5) {
            stats.put("5 x Perfect Scores (10/10)", true);
        } else {
            stats.put("5 x Perfect Scores (10/10)", false);
        }

        if (totalPoints >= 1500) {
            stats.put("1,500 Points", true);
        } else {
            stats.put("1,500 Points", false);
        }

        if (totalPoints >= 2500) {
            stats.put("2,500 Points", true);
        } else {
            stats.put("2,500 Points", false);
        }

        if (totalPoints >= 5000) {
            stats.put("5,000 Points", true);
        } else {
            stats.put("5,000 Points", false);
        }

        // Larger badges are listed only once a lower one is reached. These three rows exist only
        // at 2,500 points or more, the next three at 7,500 or more, and the 100,000 row at 25,000
        // or more. Example: 3,000 points gives 12 rows, with 250 through 2,500 true and 5,000,
        // 7,500, 10,000 and 15,000 false; 0 points gives the 9 base rows.
        if (totalPoints >= 2500) {
            if (totalPoints >= 7500) {
                stats.put("7,500 Points", true);
            } else {
                stats.put("7,500 Points", false);
            }

            if (totalPoints >= 10000) {
                stats.put("10,000 Points", true);
            } else {
                stats.put("10,000 Points", false);
            }

            if (totalPoints >= 15000) {
                stats.put("15,000 Points", true);
            } else {
                stats.put("15,000 Points", false);
            }
        }

        // This uses the same total, so at exactly 7,500 points the 7,500 row above is true, while
        // 20,000, 25,000 and 50,000 are added as false.
        if (totalPoints >= 7500) {
            if (totalPoints >= 20000) {
                stats.put("20,000 Points", true);
            } else {
                stats.put("20,000 Points", false);
            }

            if (totalPoints >= 25000) {
                stats.put("25,000 Points", true);
            } else {
                stats.put("25,000 Points", false);
            }

            if (totalPoints >= 50000) {
                stats.put("50,000 Points", true);
            } else {
                stats.put("50,000 Points", false);
            }
        }

        if (totalPoints >= 25000) {
            if (totalPoints >= 100000) {
                stats.put("100,000 Points", true);
            } else {
                stats.put("100,000 Points", false);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerViewAchievements);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the finished map, so rows reflect the counters as they were when
        // the screen was created and are not refreshed while it stays open.
        AchievementsAdapter adapter = new AchievementsAdapter(stats, AchievementsActivity.this);
        recyclerView.setAdapter(adapter);

        // the ImageView at the top of the screen functions as a button that closes/finishes the activity
        ImageView closeImageView = findViewById(R.id.ivAchievementsClose);
        // Finishing removes this screen; no result is returned to the caller.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
