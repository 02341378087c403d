/*
 * Plain JUnit checks, run without Robolectric, of letter guessing on CurrentWord and of
 * SingleLocalGameScoreEngine's word score and level progression.
 */
package com.talretra.hangman.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talretra.hangman.game.gamemodes.SingleLocalGameScoreEngine;
import com.talretra.hangman.words.Word;

import org.junit.Test;

public class GameRulesTest {

    private static CurrentWord word(String value) {
        // A level 0 English word in which only the text varies between tests.
        return new CurrentWord(new Word("id", value, "category", "cat", 0, "en"));
    }

    @Test
    public void aGuessRevealsEveryPlaceOfItsLetterWhateverTheCase() {
        CurrentWord banana = word("Banana");
        assertTrue(banana.guessLetter('A'));
        assertTrue(banana.guessLetter('b'));
        // After A and b, the n letters are still hidden.
        assertFalse(banana.isAllLettersRevealed());
        assertFalse(banana.guessLetter('x'));
        assertTrue(banana.guessLetter('N'));
        assertTrue(banana.isAllLettersRevealed());
    }

    @Test
    public void hebrewFinalFormsAreRevealedByTheirBaseLetterAndSpacesStandRevealed() {
        // Both words end in final mem; the space needs no guess.
        CurrentWord peace = word("שלום עולם");
        for (char letter : "שלוע".toCharArray()) {
            assertTrue(peace.guessLetter(letter));
        }
        assertFalse(peace.isAllLettersRevealed());
        assertTrue(peace.guessLetter('מ'));
        assertTrue(peace.isAllLettersRevealed());
    }

    @Test
    public void aWordScoresItsLevelThirdTheHeartsLeftAndTheBonus() {
        Player player = new Player();
        // The existing comment's five hearts left after two losses means a new Player starts with
        // seven.
        player.decreaseLife();
        player.decreaseLife();
        // Level 4: 4 / 3 + 1 = 2 points, 5 hearts left, 8 bonus.
        assertEquals(15, new SingleLocalGameScoreEngine().calculateWord(new Word("id", "w", "c", "c", 4, "en"), player));
    }

    @Test
    public void eachLevelNeedsItsCountOfWordsAndLevelsPastTheTableNeedNine() {
        SingleLocalGameScoreEngine engine = new SingleLocalGameScoreEngine();
        // The first argument is the level and the second the words solved: level 0 needs two
        // words, and level 2 needs more than two.
        assertFalse(engine.calculateCanGoToNextLevel(0, 1));
        assertTrue(engine.calculateCanGoToNextLevel(0, 2));
        assertFalse(engine.calculateCanGoToNextLevel(2, 2));
        assertTrue(engine.calculateCanGoToNextLevel(-1, 2));
        // Level 40 lies past the table, so it needs nine words: eight fails and nine passes.
        assertFalse(engine.calculateCanGoToNextLevel(40, 8));
        assertTrue(engine.calculateCanGoToNextLevel(40, 9));
    }
}
