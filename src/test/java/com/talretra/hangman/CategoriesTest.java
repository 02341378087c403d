/*
 * Exercises the categories screen: tapping a row toggles it, the edit-done menu item and the back
 * key leave the screen, and free play then draws only from what is still selected. Selection is
 * read from the text colour of each row's name, not from any model.
 */
package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretra.hangman.fragments.CategoriesMenuFragment;
import com.talretra.hangman.fragments.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestSupport {

    @Test
    public void freePlayTakesItsWordsFromTheOnlySelectedCategory() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_categories).performClick();
        pass(500);
        assertTrue(shownFragment(activity) instanceof CategoriesMenuFragment);
        // The action bar shows only on this screen and is hidden again once the menu returns.
        assertTrue(activity.getSupportActionBar().isShowing());
        // The four default categories come first, selected.
        assertEquals("[Animals, Food, Countries, Sports]", selectedRows(activity).toString());

        for (String name : new String[]{"Food", "Countries", "Sports"}) {
            // Each tap toggles one row, so tapping three of the four selected defaults leaves
            // Animals alone.
            row(activity, name).performClick();
            pass(50);
        }
        assertEquals("[Animals]", selectedRows(activity).toString());
        shadowOf(activity).clickMenuItem(R.id.menu_cat_edit_done);
        pass(500);
        assertTrue(shownFragment(activity) instanceof MenuFragment);
        assertFalse(activity.getSupportActionBar().isShowing());

        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        for (int word = 0; word < 3; word++) {
            // All three consecutive words must carry the same category id, so a single word from
            // another category fails.
            assertEquals("CgQ0Jf9N3q", wordInPlay(activity).getCategoryId());
            String id = wordInPlay(activity).getId();
            guessWord(activity);
            // Waits for the id to change so that the next pass checks the new word and not the
            // solved one again.
            waitFor("the next word", 3000, () -> !wordInPlay(activity).getId().equals(id));
        }
    }

    @Test
    public void withNothingSelectedLeavingAndFreePlayBothWarnAndNoGameStarts() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_categories).performClick();
        pass(500);
        for (String name : new String[]{"Animals", "Food", "Countries", "Sports"}) {
            row(activity, name).performClick();
            pass(50);
        }
        // Leaving with no category selected warns, yet, as the last check shows, still lands on
        // the menu.
        activity.onBackPressed();
        pass(300);
        String warning = activity.getString(R.string.menu_no_category_selected);
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so the next check proves that free play shows the warning
        // itself.
        ShadowToast.reset();

        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment(activity) instanceof MenuFragment);
    }

    private static List<String> selectedRows(MainActivity activity) {
        // A row counts as selected only when its name is drawn in c_yellow; any other colour means
        // unselected.
        int selected = activity.getResources().getColor(R.color.c_yellow);
        List<String> names = new ArrayList<>();
        // Walks every descendant in order, so the names come out in the list's layout order.
        for (View view : descendants(activity.findViewById(R.id.menu_cat_list))) {
            if (view.getId() == R.id.slide_menu_item_name && ((TextView) view).getCurrentTextColor() == selected) {
                names.add(((TextView) view).getText().toString());
            }
        }
        return names;
    }

    private static View row(MainActivity activity, String name) {
        return row((ViewGroup) activity.findViewById(R.id.menu_cat_list), R.id.slide_menu_item_name, name);
    }
}
