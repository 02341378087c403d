package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTestSupport {

    @Test
    public void appStartsOnTheMainMenuWithItsSevenButtons() {
        MainActivity activity = startApp();

        assertEquals(Arrays.asList("Free play", "Catch them all", "Categories", "Settings", "Highscores", "Share", "Info"),
                texts(content(activity)));
        assertFalse(activity.getSupportActionBar().isShowing());
    }
}
