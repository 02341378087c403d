/*
 * Carries one int score under the GOOGLE_GAMES_HIGHSCORE_RECEIVED type; getHighscore returns it
 * unchanged, and describe adds nothing beyond the type.
 */
package com.talretra.hangman.game.events;

public class GoogleGamesHighscoreReceivedEvent extends BaseGameEvent {
    private final int score;

    public GoogleGamesHighscoreReceivedEvent(int score) {
        super(EventType.GOOGLE_GAMES_HIGHSCORE_RECEIVED);
        this.score = score;
    }

    public int getHighscore() {
        return score;
    }
}
