/*
 * Checks the main menu itself: its buttons, the share intent, the store pager, what the game
 * buttons do offline, and that screens join and leave the default EventBus as they come and go.
 */
package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.talretra.hangman.fragments.MenuFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTestSupport {

    @Test
    public void appStartsOnTheMainMenuWithItsSevenButtons() {
        MainActivity activity = startApp();

        // The visible texts of the content frame, in layout order, must be exactly these seven
        // labels, so adding, removing or reordering a button fails here.
        assertEquals(Arrays.asList("Free play", "Catch them all", "Categories", "Settings", "Highscores", "Share", "Info"),
                texts(content(activity)));
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void shareSendsTheAppLinkAndTheStoreShowsItsThreePages() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry the store link with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.talretra.hangman"));

        activity.showStore();
        idle();
        ViewPager pages = activity.findViewById(R.id.hicvp);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(Arrays.asList("Title", "Description", "100"), texts(pages.getChildAt(0)));
        // The first back press closes the store and returns to the menu; the second finishes the
        // activity.
        activity.onBackPressed();
        idle();
        assertTrue(shownFragment(activity) instanceof MenuFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutANetworkTheGamesStayOnTheMenuAndInfoShowsTheCredits() {
        MainActivity activity = startApp();
        setNetwork(false);
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        // Free play reports the missing network with a toast, while Catch them all is only checked
        // to stay on the menu.
        assertEquals(activity.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.menu_button_start_story_game).performClick();
        idle();
        assertTrue(shownFragment(activity) instanceof MenuFragment);

        activity.findViewById(R.id.menu_button_info).performClick();
        assertEquals("by Alex & Sam @ 2016", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensLeaveTheEventBusWhenTheyGoAndTheMenuJoinsAgainWhenItReturns() throws Exception {
        MainActivity activity = startApp();
        Fragment menu = shownFragment(activity);
        activity.findViewById(R.id.menu_button_categories).performClick();
        pass(500);
        Fragment categories = shownFragment(activity);
        activity.onBackPressed();
        pass(300);
        // Leaving the categories screen must take it off the bus, or events would still reach the
        // departed screen.
        assertFalse(EventBus.getDefault().isRegistered(categories));
        // The menu is the same fragment instance as before, not a new one, and it has registered
        // again.
        assertSame(menu, shownFragment(activity));
        assertTrue(EventBus.getDefault().isRegistered(menu));

        controller.pause().stop().destroy();
        // Cleared so that releaseHost does not destroy the activity a second time.
        controller = null;
        assertFalse(EventBus.getDefault().isRegistered(menu));
    }
}
