/*
 * Holds the word being guessed as one GameLetter per character, built through GameLetterFactory,
 * and reveals every matching letter when a guess comes in; the word is solved once
 * isAllLettersRevealed returns true.
 */
package com.talretra.hangman.game;

import com.talretra.hangman.words.Word;

import java.util.ArrayList;
import java.util.List;

public class CurrentWord {
	
	private Word originalWord;
	private List<GameLetter> currentLetters;

	public CurrentWord(Word originalWord) {
		this.originalWord = originalWord;
		
		this.currentLetters = new ArrayList<GameLetter>();
		for (char letter : originalWord.getWord().toCharArray()) {
			currentLetters.add(GameLetterFactory.getGameLetter(letter));
		}
	}
	
	/**
	 * Reveals every matching position, not just the first. It returns true even when those matches
	 * were already revealed, so a repeated guess still counts as a hit.
	 */
	public boolean revealLetter(char letter) {
		boolean hasLetter = false;
		for (GameLetter gameLetter : currentLetters) {
			if (gameLetter.isEqual(letter)) {
				hasLetter = true;
				gameLetter.reveal();
			}
		}
		return hasLetter;
	}
	
	public boolean guessLetter(char letter) {
		return revealLetter(letter);
	}

	public Word getOriginalWord() {
		return originalWord;
	}
	
	public boolean isAllLettersRevealed() {
		boolean allRevealed = true;
		for (GameLetter letter : currentLetters) {
			if (!letter.isRevealed()) {
				allRevealed = false;
				break;
			}
		}
		
		return allRevealed;
	}
	
	public List<GameLetter> getLetters() {
		return currentLetters;
	}

	@Override
	public String toString() {
		return currentLetters.toString();
	}
	
	

}
