/*
 * Marks the LIFE_SECOND_CHANCE type and carries no other data.
 */
package com.talretra.hangman.game.events;

public class LifeSecondChanceEvent extends BaseGameEvent {
    public LifeSecondChanceEvent() {
        super(EventType.LIFE_SECOND_CHANCE);
    }
}
