/*
 * Plays free play in the running app: scoring a guessed word, losing the last heart, raising the
 * level after two words, starting again, and the sizes of keys and letters on an xhdpi screen.
 * Each test starts from the main menu and goes back to it through the game-over screen or the back
 * key.
 */
package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talretra.hangman.fragments.GameFragment;
import com.talretra.hangman.fragments.MenuFragment;
import com.talretra.hangman.words.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FreePlayTest extends AppTestSupport {

    @Test
    public void aGuessedWordScoresAndTheLastHeartEndsTheGame() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        idle();
        assertTrue(shownFragment(activity) instanceof GameFragment);

        Word first = wordInPlay(activity);
        // A fresh game starts at level 0 with English words, whatever the category.
        assertEquals("en", first.getLanguage());
        assertEquals(0, first.getLevel());
        assertEquals(first.getCategory(), ((TextView) activity.findViewById(R.id.game_word_category_text)).getText().toString());

        guessWord(activity);
        // Level 0, no heart lost: 1 + 7 + 8 points, counted up on the score view.
        TextView score = activity.findViewById(R.id.game_score_view);
        // The score view counts up over time, so the test waits for the final text rather than
        // reading it once.
        waitFor("the score to count up", 3000, () -> score.getText().toString().equals("score 16"));
        waitFor("the next word", 3000, () -> !wordInPlay(activity).getId().equals(first.getId()));

        loseGame(activity);
        // The game-over screen repeats the 16 points earned by the single guessed word.
        assertEquals("16", ((TextView) activity.findViewById(R.id.gameover_score)).getText().toString());

        activity.findViewById(R.id.game_over_ok_btn).performClick();
        idle();
        assertTrue(shownFragment(activity) instanceof MenuFragment);
    }

    @Test
    public void twoWordsRaiseTheLevelAndPlayAgainStartsAFreshGame() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        for (int word = 0; word < 2; word++) {
            String id = wordInPlay(activity).getId();
            guessWord(activity);
            waitFor("the next word", 3000, () -> !wordInPlay(activity).getId().equals(id));
        }
        TextView level = activity.findViewById(R.id.game_next_level_animated_text);
        // After two solved words the level banner reads Level 2, while the word now in play may
        // come from level 1 or level 2.
        assertEquals("Level 2", level.getText().toString());
        assertTrue(wordInPlay(activity).getLevel() == 1 || wordInPlay(activity).getLevel() == 2);

        loseGame(activity);
        activity.findViewById(R.id.game_over_play_again).performClick();
        pass(300);
        assertTrue(shownFragment(activity) instanceof GameFragment);
        // Play again resets both level and score rather than carrying them over.
        assertEquals(0, wordInPlay(activity).getLevel());
        assertEquals("score 0", ((TextView) activity.findViewById(R.id.game_score_view)).getText().toString());
        activity.onBackPressed();
        pass(300);
        assertTrue(shownFragment(activity) instanceof MenuFragment);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void onADenseScreenLettersKeysAndSpacersTakeTheirSizesOnce() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        // getDimensionPixelSize gives whole pixels, and the 0.5 tolerance absorbs rounding. A size
        // that had the xhdpi density of 2 applied a second time would come out about twice as
        // large and fail.
        float fontSize = activity.getResources().getDimensionPixelSize(R.dimen.game_font_size);
        assertEquals(fontSize, key(activity, 'a').getTextSize(), 0.5f);
        ViewGroup word = activity.findViewById(R.id.game_word);
        assertEquals(fontSize, ((TextView) word.getChildAt(0)).getTextSize(), 0.5f);
        // Child 1 of the word row is the spacer after the first letter, and its width must equal
        // the pixel offset of game_letter_space.
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.game_letter_space),
                word.getChildAt(1).getLayoutParams().width);
    }
}
