package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Play Games' entry points (a sign-in service, not rebuilt; see README): the local
 * player and the leaderboards of the running app.
 */
public final class Games {
    public static final PlayersApi Players = new PlayersApi();
    public static final Leaderboards Leaderboards = new Leaderboards();

    public static class PlayersApi {
        private static final Player LOCAL_PLAYER = new Player("Local player");

        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? LOCAL_PLAYER : null;
        }
    }
}
