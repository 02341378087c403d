/*
 * Pairs an integer score with the leaderboard id it belongs to, under the SCORE_INT type. describe
 * prints both values after the type, so a single line shows the score and its target.
 */
package com.talretra.hangman.game.events;

public class ScoreIntEvent extends BaseGameEvent{
    private int score;
    private String leaderboardId;

    public ScoreIntEvent(int score, String leaderboardId) {
        super(EventType.SCORE_INT);
        this.score = score;
        this.leaderboardId = leaderboardId;
    }

    public int getScore() {
        return score;
    }

    // Google Games leaderboard ID
    public String getLeaderboardId() {
        return leaderboardId;
    }

    @Override
    public String describe() {
        return super.describe() + " score: " + score + " leaderboard: " + leaderboardId;
    }
}
