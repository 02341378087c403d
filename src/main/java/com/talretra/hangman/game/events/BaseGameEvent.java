/*
 * Stores one event type as the common base for game events, and describe prints that type so
 * subclasses can append their own fields.
 */
package com.talretra.hangman.game.events;

public class BaseGameEvent implements IGameEvent {
    private EventType eventType;

    public BaseGameEvent(EventType event) {
        eventType = event;
    }

    @Override
    public EventType getEventType() {
        return eventType;
    }

    @Override
    public String describe() {
        return "event: " + eventType.toString();
    }
}
