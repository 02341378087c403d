/*
 * Chooses the GameLetter type for each character: five final-form Hebrew letters get a
 * GameLetterExtended that also matches the regular form, so guessing the regular form reveals them
 * too; other characters get a plain GameLetter.
 */
package com.talretra.hangman.game;

public class GameLetterFactory {
	
	public static GameLetter getGameLetter(char letter) {
		
		GameLetter gameLetter = null;
		switch (letter) {
		case 'ך': // כ"ף
			gameLetter = new GameLetterExtended(letter, 'כ');
			break;
			
		case 'ץ': // צד"י
			gameLetter = new GameLetterExtended(letter, 'צ');
			break;
			
		case 'ף': // פ"א
			gameLetter = new GameLetterExtended(letter, 'פ');
			break;
			
		case 'ם': // מ"ם
			gameLetter = new GameLetterExtended(letter, 'מ');
			break;
			
		case 'ן': // נו"ן
			gameLetter = new GameLetterExtended(letter, 'נ');
			break;
			
		default:
			gameLetter = new GameLetter(letter);
		}
		
		return gameLetter;
	}

}
