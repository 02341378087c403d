/*
 * Carries a score that is already formatted as text. CatchThemAllGame sends its progress this way,
 * for example "3 / 20".
 */
package com.talretra.hangman.game.events;

public class ScoreStringEvent extends BaseGameEvent{
    private String score;

    public ScoreStringEvent(String score) {
        super(EventType.SCORE_STRING);
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    @Override
    public String describe() {
        return super.describe() + " score: " + score;
    }
}
