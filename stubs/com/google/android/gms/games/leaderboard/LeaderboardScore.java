package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for a Play Games leaderboard score (a sign-in service, not rebuilt; see README).
 */
public class LeaderboardScore {
    private final long rawScore;

    LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
