/*
 * Drives Catch them all through the running app and checks its category progress, then runs
 * CatchThemAllGame on its own with a hand-made word stream. The first test goes from the main menu
 * to the category list, plays the three-word Colors category to the end and comes back to find it
 * marked done. The second seeds the stored progress and the stream so that only the tenth draw is
 * unplayed.
 */
package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretra.hangman.fragments.GameCatchThemAllFragment;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.IGameEvent;
import com.talretra.hangman.game.gamemodes.CatchThemAllGame;
import com.talretra.hangman.game.gamemodes.CatchThemAllGameProgressStorage;
import com.talretra.hangman.game.views.GameBoardView;
import com.talretra.hangman.words.IFilterableWordStreamer;
import com.talretra.hangman.words.Word;
import com.talretra.hangman.words.filters.WordFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CatchThemAllTest extends AppTestSupport {

    @Test
    public void playingOutTheSmallCategoryShowsTheWinnerAndMarksItDone() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_start_story_game).performClick();
        pass(500);
        assertTrue(shownFragment(activity) instanceof GameCatchThemAllFragment);
        // A fresh install has played none of the three words of this category, so its row reads 0
        // / 3.
        assertEquals("0 / 3", progress(row(activity, "Colors")));
        // Space opens after 5 words played in all.
        assertFalse(row(activity, "Space").isEnabled());

        row(activity, "Colors").performClick();
        pass(300);
        // Each word's id must be new to the set, so a word repeated within the category fails the
        // test at once.
        Set<String> played = new HashSet<>();
        GameBoardView board = activity.findViewById(R.id.game_board_view);
        TextView score = activity.findViewById(R.id.game_score_view);
        for (int word = 0; word < 3; word++) {
            assertEquals("ColorsCat1", wordInPlay(activity).getCategoryId());
            assertTrue(played.add(wordInPlay(activity).getId()));
            // The score line counts guessed words against the category size: before the first word
            // it reads score 0 / 3, before the third score 2 / 3.
            assertEquals("score " + word + " / 3", score.getText().toString());
            guessWord(activity);
            // Gives the solved word's animation and the draw of the next word time to finish
            // before the next check.
            pass(1500);
        }
        waitFor("the winner screen", 3000,
                () -> board.getDisplayedChild() == GameBoardView.GameScreens.GAME_WINNER.getIndex());

        activity.findViewById(R.id.game_winner_continue).performClick();
        pass(500);
        assertTrue(shownFragment(activity) instanceof GameCatchThemAllFragment);
        // Only the tail is pinned, so text shown before the count may change without breaking this
        // check.
        assertTrue(progress(row(activity, "Colors")).endsWith("3 / 3"));
        row(activity, "Colors").performClick();
        // A finished category starts no game; tapping it only shows the completed toast.
        assertEquals(activity.getString(R.string.game_completed_cat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnplayedWordFoundAtTheLastOfTheTenDrawsIsPlayed() {
        Set<String> played = new HashSet<>();
        List<Word> draws = new ArrayList<>();
        // The first nine draws are built from the same strings that are stored as already played,
        // so only the tenth draw is new.
        for (int i = 0; i < 9; i++) {
            played.add("played" + i);
            draws.add(new Word("played" + i, "red", "Colors", "ColorsCat1", 0, "en"));
        }
        draws.add(new Word("fresh", "blue", "Colors", "ColorsCat1", 0, "en"));
        // commit() writes synchronously, so the stored set is in place before the game reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CatchThemAllGameProgressStorage", 0)
                .edit().putStringSet("all_words", played).commit();
        IFilterableWordStreamer stream = new IFilterableWordStreamer() {
            // Each draw takes the head of the list, and an eleventh draw would throw, so the game
            // must stop drawing by the tenth.
            public Word getWord() { return draws.remove(0); }
            public void setFilters(List<WordFilter> filters) { }
            public void setFilters(WordFilter... filters) { }
            public List<WordFilter> getCurrentFilters() { return new ArrayList<>(); }
        };
        List<IGameEvent.EventType> events = new ArrayList<>();
        new CatchThemAllGame(new Player(), stream, new CatchThemAllGameProgressStorage(RuntimeEnvironment.getApplication()))
                .start(event -> events.add(event.getEventType()));
        // Reaching the fresh word must start play rather than end the game as if the category were
        // used up.
        assertTrue(events.contains(IGameEvent.EventType.NEW_WORD));
        assertFalse(events.contains(IGameEvent.EventType.GAME_OVER));
    }

    private static String progress(View row) {
        return ((TextView) row.findViewById(R.id.game_cta_menu_item_progress)).getText().toString();
    }

    private static View row(MainActivity activity, String name) {
        return row((ViewGroup) activity.findViewById(android.R.id.list), R.id.game_cta_menu_item_name, name);
    }
}
