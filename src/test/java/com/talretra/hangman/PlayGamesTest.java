/*
 * Covers Play Games sign-in and the leaderboards behind the Highscores button. With a network, the
 * button opens the leaderboards and a played score comes back as the best score. Without one,
 * sign-in fails, and after three failed starts the app no longer signs in by itself.
 */
package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.talretra.hangman.util.googlegames.GamesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest extends AppTestSupport {

    @Test
    public void highscoreSignsInAndShowsTheLeaderboardsAndAPlayedWordBecomesTheBestScore() throws Exception {
        // Social off: no automatic sign-in at the start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_key_enable_soical), false).commit();
        MainActivity activity = startApp();

        activity.findViewById(R.id.menu_button_highscore).performClick();
        ShadowActivity.IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboards screen is started for a result with this request code.
        assertEquals(9002, leaderboards.requestCode);
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, leaderboards.intent.getAction());

        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        guessWord(activity);
        pass(1500);
        activity.onBackPressed();
        pass(300);
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        // The game-over view may not be inflated yet, hence the null check; 16 is the score of the
        // one word guessed above, which the leaderboard must now report as the best.
        waitFor("the best score from the leaderboard", 3000, () -> activity.findViewById(R.id.gameover_best_score) != null
                && ((TextView) activity.findViewById(R.id.gameover_best_score)).getText().toString().equals("16"));
    }

    @Test
    public void withoutANetworkSignInFailsAndAfterThreeFailuresTheStartNoLongerTries() throws Exception {
        // Off the network before the first start, so the automatic sign-in at that start fails
        // too.
        setNetwork(false);
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_highscore).performClick();
        assertEquals(activity.getString(R.string.google_games_sign_in_requierd), ShadowToast.getTextOfLatestToast());
        // No leaderboards screen is started when sign-in fails.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        controller.pause().stop().destroy();

        // The start before and the two after each fail: three in all.
        for (int start = 0; start < 2; start++) {
            startApp();
            controller.pause().stop().destroy();
        }
        setNetwork(true);
        activity = startApp();
        // With the network back, the fourth start still does not sign in by itself; only the
        // Highscores tap connects.
        assertFalse(gamesHelper(activity).isConnected());
        activity.findViewById(R.id.menu_button_highscore).performClick();
        assertTrue(gamesHelper(activity).isConnected());
        assertEquals(9002, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    private static GamesHelper gamesHelper(MainActivity activity) throws Exception {
        // Read by reflection through the activity's declared gamesHelper field.
        return (GamesHelper) field(activity, "gamesHelper");
    }
}
