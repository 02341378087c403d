/*
 * Keeps each id's best score in memory only, lost with the process, unlike Play Games, which keeps
 * scores on its servers.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards (a sign-in service, not rebuilt; see README): keeps the
 * best submitted score of each leaderboard id for the running app.
 */
public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    public interface LoadPlayerScoreResult extends com.google.android.gms.common.api.Result {
        LeaderboardScore getScore();
    }

    private final Map<String, Long> bestScores = new HashMap<>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (client.isConnected() && (best == null || score > best)) {
            bestScores.put(leaderboardId, score);
        }
    }

    /**
     * Ignores timeSpan and collection, by which Play Games filters scores.
     */
    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        final Status status = new Status(client.isConnected()
                ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
        Long best = client.isConnected() ? bestScores.get(leaderboardId) : null;
        final LeaderboardScore score = best == null ? null : new LeaderboardScore(best);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public LeaderboardScore getScore() {
                return score;
            }
        });
    }
}
