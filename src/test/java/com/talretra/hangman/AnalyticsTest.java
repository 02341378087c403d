/*
 * Plays one free-play word in the running app, then checks the logs to confirm that the PlayWord
 * event reached both Fabric's Answers and the Parse server.
 */
package com.talretra.hangman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppTestSupport {

    @Test
    public void aPlayedWordReachesFabricAndTheParseServer() throws Exception {
        MainActivity activity = startApp();
        pass(500);
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        String word = wordInPlay(activity).getWord();
        guessWord(activity);

        // The word is the first detail LogPlayWord adds, so it follows the event name in the
        // Answers log line.
        waitFor("the Fabric event", 3000, () -> logged("Answers", "PlayWord {word=" + word + ","));
        // The success text that ParseAnalyticsAgent.send logs once the server has accepted the
        // event.
        waitFor("the server's answer to the Parse event", 5000,
                () -> logged("HANGMAN", "ParseAnalyticsAgent - Event PlayWord reached the server"));
    }

    /**
     * Matches a substring against every message logged under the tag.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
