package com.talretra.hangman.words;

/**
 * implementing classes will get play-ready words
 */
public interface IWordStreamer {
    /**
     * Returns the next word to play, or null when none could be had.
     */
    public Word getWord();
}
