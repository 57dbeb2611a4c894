// Stand-in for Google Play Games services, which no registry here serves: keeps each
// leaderboard's highest score in memory for the life of the process, and shows a board as an
// intent naming it and carrying that score. The game's build supplies the real services.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_HIGH_SCORE = "highScore";

    private final Map<String, Long> mHighScores = new HashMap<String, Long>();

    /**
     * Ignores apiClient and keeps only the larger score, whatever sort order the board uses; Play
     * Games services sends scores to its servers.
     */
    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        Long best = mHighScores.get(leaderboardId);
        if (best == null || score > best) {
            mHighScores.put(leaderboardId, score);
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        Long best = mHighScores.get(leaderboardId);
        if (best != null) {
            intent.putExtra(EXTRA_HIGH_SCORE, best.longValue());
        }
        return intent;
    }
}
