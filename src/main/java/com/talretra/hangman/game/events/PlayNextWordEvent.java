/*
 * Marks the PLAY_NEXT_WORD type and carries no other data.
 */
package com.talretra.hangman.game.events;

public class PlayNextWordEvent extends BaseGameEvent {
    public PlayNextWordEvent() {
        super(EventType.PLAY_NEXT_WORD);
    }
}
