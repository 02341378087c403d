/*
 * Carries no data. It is sent after GameOverEvent, delayed by WORD_END_TIMEOUT, when a game ends.
 */
package com.talretra.hangman.game.events;

public class ShowGameOverEvent extends BaseGameEvent {
    public ShowGameOverEvent() {
        super(EventType.SHOW_GAME_OVER);
    }
}
