/*
 * Equipment that, at every round reset, reveals each occurrence of one fixed letter in the current
 * word, using the same matching as a guess.
 */
package com.talretra.hangman.game.equipment;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.IGameEvent;

public class PermanentHint implements IEquipment {
	
	private char letterToReveal;
	
	public PermanentHint(char letterToReveal) {
		this.letterToReveal = letterToReveal;
	}

	@Override
	public IGameEvent onResetSession(Player player, CurrentWord currentWord) {
		
		// Requires a non-null current word.
		currentWord.revealLetter(letterToReveal);
		
		return null;
	}

	@Override
	public IGameEvent onDecreaseLife(Player player, CurrentWord currentWord) {
		return null;
	}

}
