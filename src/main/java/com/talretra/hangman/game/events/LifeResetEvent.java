/*
 * Reports the player's life at the start of a round. showWord builds it after restartForNewRound,
 * so it holds the restarted count.
 */
package com.talretra.hangman.game.events;

public class LifeResetEvent extends BaseGameEvent {
    private int currentLife;

    public LifeResetEvent(int currentLife) {
        super(EventType.LIFE_RESET);
        this.currentLife = currentLife;
    }

    public int getCurrentLife() {
        return currentLife;
    }

    @Override
    public String describe() {
        return super.describe() + " currentLife: " + currentLife;
    }
}
