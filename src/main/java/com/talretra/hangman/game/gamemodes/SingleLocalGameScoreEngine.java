/*
 * Scores a solved word in the single local game and decides when enough words have been solved to
 * advance a level. The word score rises with the word's level and with the lives the player still
 * has, plus a fixed bonus. The level gate looks up a per-level target count.
 */
package com.talretra.hangman.game.gamemodes;

import com.talretra.hangman.game.IScoreEngine;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.words.Word;

public class SingleLocalGameScoreEngine implements IScoreEngine{

    /**
     * Added to every word score, so a solved word is worth at least this plus the level part.
     */
    private final int FIXED_BONUS = 8;


	@Override
	public int calculateWord(Word word, Player player) {

        // The lives lost are subtracted from the start life again on the life-score line, so
        // lifeScore always equals the player's current life.
        int lifeLost = player.getStartLife() - player.getLife();

        double levelScore = (Math.round(word.getLevel()/3)+1);//1 points to each 3 levels
        double lifeScore = player.getStartLife() - lifeLost;//points to life
        // Example: if a third of the level rounds to 2, levelScore is 3; with 4 lives left the
        // score is 3 + 4 + 8 = 15.
        double score = levelScore + lifeScore + FIXED_BONUS;

        return (int)score;
	}

	
// Levels: 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17
// Words:  2, 2, 3, 3, 3, 4, 5, 6, 6, 7,  7,  7,  8,  8,  8,  8,  9
	@Override
	public boolean calculateCanGoToNextLevel(int currentLevel, int numOfSuccessfulWords) {

        int[] wordsNeededForLevel = {2,2,3,3,3,4,5,6,6,7,7,7,8,8,8,8,9};
        // A negative level is clamped to index 0, and any level past the table reuses its last
        // entry (9). Level 5, for example, reads index 5 and needs 4 solved words.
        if(currentLevel < 0){
            currentLevel = 0;
        }
        int wordsNeeded = wordsNeededForLevel[currentLevel >= wordsNeededForLevel.length ? (wordsNeededForLevel.length - 1) : currentLevel];
        return numOfSuccessfulWords >= wordsNeeded;
	}

}
