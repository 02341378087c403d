/*
 * Equipment that, while uses remain, reveals one randomly chosen distinct character of the word at
 * each round reset and consumes one use.
 */
package com.talretra.hangman.game.equipment;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.GameLetter;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.IGameEvent;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class SingleUseHint extends SingleUseEquipment {

	public SingleUseHint(int maxUsage) {
		super(maxUsage);
	}

	@Override
	public IGameEvent onResetSession(Player player, CurrentWord currentWord) {
		if (canUse()) {
			// A set gives every distinct character equal odds however often it repeats; spaces and
			// already revealed letters can be chosen too.
			Set<String> availableLetters = new HashSet<String>();
			for (GameLetter letter : currentWord.getLetters()) {
				availableLetters.add(letter.getLetter() + "");
			}
			
			Random random = new Random();
			// The word must not be empty, since nextInt(0) throws.
			int index = random.nextInt(availableLetters.size());
			
			currentWord.revealLetter(((String)availableLetters.toArray()[index]).charAt(0));
			
			use();
		}
		return null; 
	}
	
	@Override
	public IGameEvent onDecreaseLife(Player player, CurrentWord currentWord) {
		return null;
	}

}
