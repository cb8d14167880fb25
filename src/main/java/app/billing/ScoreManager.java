package app.billing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The application class. Keeps the unlocked achievements in "sharedPrefs", by name, so they are
 * still known after the process restarts.
 */
public class ScoreManager extends Application {

    public static ScoreManager getInstance(Context context) {
        return (ScoreManager) context.getApplicationContext();
    }

    public Set<Achievement> getAchievements() {
        Set<Achievement> achievements = new HashSet<>();
        for (String name : getPrefs().getStringSet("keyAchievements", new HashSet<String>())) {
            achievements.add(Achievement.valueOf(name));
        }
        return achievements;
    }

    public void unlockAchievement(Achievement achievement) {
        // A copy is stored: the set getStringSet returns must not be changed.
        Set<String> names = new HashSet<>(getPrefs().getStringSet("keyAchievements", new HashSet<String>()));
        names.add(achievement.name());
        getPrefs().edit().putStringSet("keyAchievements", names).apply();
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }
}
