/*
 * A letter that also matches one extra character exactly (case-sensitive), besides the usual
 * case-insensitive match on its own character.
 */
package com.talretra.hangman.game;

public class GameLetterExtended extends GameLetter {
	
	private char equivalentLetter;

	public GameLetterExtended(char letter, char equivalentLetter) {
		super(letter, false);
		
		this.equivalentLetter = equivalentLetter;
	}
	
	
	@Override
	public boolean isEqual(char letter) {
		return this.equivalentLetter == letter || super.isEqual(letter);
	}

}
