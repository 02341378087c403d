/*
 * Marks the GAME_WINNER type and carries no other data.
 */
package com.talretra.hangman.game.events;

public class GameWinnerEvent extends BaseGameEvent {
    public GameWinnerEvent() { super(EventType.GAME_WINNER); }
}
