package com.talretra.hangman.game.equipment;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.IGameEvent;

/**
 * provide some functionality for items that the player can have.
 *
 */
public interface IEquipment {
	/**
	 * Returning null sends no event. Player passes a null currentWord to onDecreaseLife.
	 */
	public IGameEvent onDecreaseLife(Player player, CurrentWord currentWord);
	public IGameEvent onResetSession(Player player, CurrentWord currentWord);
}
