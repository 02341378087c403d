/*
 * Declares one callback that takes a word and a success flag.
 */
package com.talretra.hangman.words;

public interface IWordUpdater {
    public void UpdateWordResult(Word word, boolean isSuccess);
}
