/*
 * Equipment that refills life to the start value when a life loss leaves exactly 0, at most
 * maxUsage times in total, and reports this with a LifeSecondChanceEvent.
 */
package com.talretra.hangman.game.equipment;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.IGameEvent;
import com.talretra.hangman.game.events.LifeSecondChanceEvent;

public class SecondChance extends SingleUseEquipment {

	public SecondChance(int maxUsage) {
		super(maxUsage);
	}

	@Override
	public IGameEvent onResetSession(Player player, CurrentWord currentWord) {
		return null;
	}
	
	@Override
	public IGameEvent onDecreaseLife(Player player, CurrentWord currentWord) {
		LifeSecondChanceEvent secondChanceEvent = null;
		// Only exactly 0 triggers it, so a life already below zero is not rescued.
		if (player.getLife() == 0 && canUse()) { // give second chance
			use();
			player.setLife(player.getStartLife()); 
			secondChanceEvent = new LifeSecondChanceEvent();
		}
		
		return secondChanceEvent;
	}

}
