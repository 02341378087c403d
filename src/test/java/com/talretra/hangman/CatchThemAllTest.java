package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretra.hangman.fragments.GameCatchThemAllFragment;
import com.talretra.hangman.game.views.GameBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CatchThemAllTest extends AppTestSupport {

    @Test
    public void playingOutTheSmallCategoryShowsTheWinnerAndMarksItDone() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_start_story_game).performClick();
        pass(500);
        assertTrue(shownFragment(activity) instanceof GameCatchThemAllFragment);
        assertEquals("0 / 3", progress(row(activity, "Colors")));
        // Space opens after 5 words played in all.
        assertFalse(row(activity, "Space").isEnabled());

        row(activity, "Colors").performClick();
        pass(300);
        Set<String> played = new HashSet<>();
        GameBoardView board = activity.findViewById(R.id.game_board_view);
        TextView score = activity.findViewById(R.id.game_score_view);
        for (int word = 0; word < 3; word++) {
            assertEquals("ColorsCat1", wordInPlay(activity).getCategoryId());
            assertTrue(played.add(wordInPlay(activity).getId()));
            assertEquals("score " + word + " / 3", score.getText().toString());
            guessWord(activity);
            pass(1500);
        }
        waitFor("the winner screen", 3000,
                () -> board.getDisplayedChild() == GameBoardView.GameScreens.GAME_WINNER.getIndex());

        activity.findViewById(R.id.game_winner_continue).performClick();
        pass(500);
        assertTrue(shownFragment(activity) instanceof GameCatchThemAllFragment);
        assertTrue(progress(row(activity, "Colors")).endsWith("3 / 3"));
        row(activity, "Colors").performClick();
        assertEquals(activity.getString(R.string.game_completed_cat), ShadowToast.getTextOfLatestToast());
    }

    private static String progress(View row) {
        return ((TextView) row.findViewById(R.id.game_cta_menu_item_progress)).getText().toString();
    }

    private static View row(MainActivity activity, String name) {
        return row((ViewGroup) activity.findViewById(android.R.id.list), R.id.game_cta_menu_item_name, name);
    }
}
