/*
 * Contract for deciding whether to advance a level from word counts, and for scoring a word for a
 * player.
 */
package com.talretra.hangman.game;

import com.talretra.hangman.words.Word;

public interface IScoreEngine {
	public abstract boolean calculateCanGoToNextLevel(int currentWordIndex, int requiredWordsCount);
	public abstract int calculateWord(Word currentWord, Player currentPlayer) ;
}
