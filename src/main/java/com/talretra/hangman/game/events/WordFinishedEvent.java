/*
 * Sent by handleGoodGuess once every letter is revealed, right before the next word is scheduled.
 */
package com.talretra.hangman.game.events;

public class WordFinishedEvent extends BaseGameEvent{
    public WordFinishedEvent() {
        super(EventType.WORD_FINISHED);
    }
}
