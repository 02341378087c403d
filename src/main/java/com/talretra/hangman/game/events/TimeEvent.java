/*
 * Marks the TIME event type and carries no other data.
 */
package com.talretra.hangman.game.events;

public class TimeEvent extends BaseGameEvent{
    public TimeEvent() {
        super(EventType.TIME);
    }
}
