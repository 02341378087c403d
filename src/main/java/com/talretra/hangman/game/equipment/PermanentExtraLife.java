/*
 * Equipment whose reset hook records the player's start life plus one; it emits no events.
 */
package com.talretra.hangman.game.equipment;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.IGameEvent;

public class PermanentExtraLife implements IEquipment { 
	
	private int newStartLife = -1;
	private static final int ADDITIONAL_LIFE = 1; 
	
	@Override
	public IGameEvent onResetSession(Player player, CurrentWord currentWord) {
		// -1 means nothing has been recorded yet, so only the first reset's start life is
		// captured.
		if (newStartLife == -1) {
			newStartLife = player.getStartLife() + ADDITIONAL_LIFE;
		}
		
		return null; // the player's start life is left unchanged.
	}

	@Override
	public IGameEvent onDecreaseLife(Player player, CurrentWord currentWord) {
		return null;
	}
}
