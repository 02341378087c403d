/*
 * Wraps the round's CurrentWord under the GAME_LETTERS type, so listeners can read its letters,
 * and describe adds the word's own text.
 */
package com.talretra.hangman.game.events;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.GameLetter;

import java.util.List;

public class CurrentLettersEvent extends BaseGameEvent {
    private CurrentWord currentWord;

    public CurrentLettersEvent(CurrentWord currentWord) {
        super(EventType.GAME_LETTERS);
        this.currentWord = currentWord;
    }

    /**
     * Delegates to the stored CurrentWord on each call instead of keeping its own list of letters.
     */
    public List<GameLetter> getLetters() {
        return currentWord.getLetters();
    }

    @Override
    public String describe() {
        return super.describe() + " letters: " + currentWord.toString();
    }
}
