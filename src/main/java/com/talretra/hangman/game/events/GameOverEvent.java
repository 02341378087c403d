/*
 * Marks the GAME_OVER type and carries no other data.
 */
package com.talretra.hangman.game.events;

public class GameOverEvent extends BaseGameEvent {
    public GameOverEvent() {
        super(EventType.GAME_OVER);
    }
}
