/*
 * Reports the player's life after a lost life. handleBadGuess builds it from getLife after
 * decreaseLife, so the value is already reduced.
 */
package com.talretra.hangman.game.events;

public class LifeDecreaseEvent extends BaseGameEvent {
    private int currentLife;

    public LifeDecreaseEvent(int currentLife) {
        super(EventType.LIFE_DECREASE);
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
