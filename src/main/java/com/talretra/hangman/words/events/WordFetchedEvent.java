/*
 * Carries one fetched word, which RamWordCache adds if it passes the current filters.
 */
package com.talretra.hangman.words.events;

import com.talretra.hangman.words.Word;

public class WordFetchedEvent {
    public Word word;

    public WordFetchedEvent(Word w) {
        word = w;
    }
}
