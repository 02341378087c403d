/*
 * Reports how a word ended. handleGoodGuess sends it with true once every letter is revealed, and
 * handleBadGuess sends it with false when the last life is lost. describe appends both the word
 * and the flag.
 */
package com.talretra.hangman.game.events;

import com.talretra.hangman.words.Word;

public class WordResultEvent extends BaseGameEvent {
    private Word word;
    private boolean wasSuccessful;

    public WordResultEvent(Word word, boolean wasSuccessful) {
        super(IGameEvent.EventType.WORD_RESULT);
        this.word = word;
        this.wasSuccessful = wasSuccessful;
    }

    public Word getWord() {
        return word;
    }

    public boolean wasSuccessful() {
        return wasSuccessful;
    }

    @Override
    public String describe() {
        return super.describe() + " word: " + word.toString() + " was successful: " + wasSuccessful;
    }
}
