/*
 * Announces a newly shown word. showWord sends it first, before the life reset and letters events,
 * and describe appends the word's text.
 */
package com.talretra.hangman.game.events;

import com.talretra.hangman.words.Word;

public class NewWordEvent extends BaseGameEvent {
    private Word word;

    public NewWordEvent(Word word) {
        super(EventType.NEW_WORD);
        this.word = word;
    }

    public Word getWord() {
        return word;
    }

    @Override
    public String describe() {
        return super.describe() + " word: " + word.toString();
    }
}
