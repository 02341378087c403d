/*
 * One character of the word with a revealed flag; matching ignores case, and a space always counts
 * as revealed so it never blocks the solved check.
 */
package com.talretra.hangman.game;

public class GameLetter{

	private boolean isRevealed = false;
	private char letter;
	
	
	public GameLetter(char letter){
		this.letter = letter;
	}
	
	public GameLetter(char letter, boolean isRevealed){
		this.letter = letter;
		this.isRevealed = isRevealed;
	}
	
	public char getLetter(){
		return letter;
	}
	
	/**
	 * Subclasses may widen this match, and CurrentWord uses it to choose which letters to reveal.
	 */
	public boolean isEqual(char letter) {
		return Character.toLowerCase(this.letter) == Character.toLowerCase(letter);
	}
	
	
	public boolean isRevealed(){
		return isRevealed || isSpace(); // spaces are always shown as revealed.
	}
	
	public boolean isSpace() {
		return letter == ' ';
	}

	public void reveal(){
		isRevealed = true;
	}

	@Override
	public String toString() {
		return "GameLetter letter: " + getLetter() + " revealed: " + isRevealed();
	}
	
	

}
