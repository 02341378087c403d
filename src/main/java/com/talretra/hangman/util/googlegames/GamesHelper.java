/*
 * Wraps a GoogleGamesHelper for a host activity to handle Play Games sign-in, leaderboard display,
 * score submission and best-score lookup. The constructor turns connect-on-start off and sets the
 * auto sign-in limit from the social preference, and the activity must forward its onStart, onStop
 * and onActivityResult calls here. The sign-in callbacks adjust the helper's cancellation count
 * and report to HangmanAnalytics. Showing leaderboards and submitting scores check isConnected
 * first and only log a warning when there is no connection.
 */
package com.talretra.hangman.util.googlegames;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.talretra.hangman.R;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.logs.Logger;

public class GamesHelper implements GoogleGamesHelper.GameHelperListener
{
    private GoogleGamesHelper helper;
    private Activity hostActivity;
    private final Logger log;

    public GamesHelper(Activity activity)
    {
        this.hostActivity = activity;
        log = new Logger(this);
        log.i("Trying to sign in to google games");
        helper = new GoogleGamesHelper(activity, 1);
        helper.setup(this);
        helper.setConnectOnStart(false);
        helper.setShowErrorDialogs(true);
        // The preference is read at construction only, so toggling it later leaves the limit at 3
        // or 0 until a new GamesHelper is built.
        if (isSocialEnabled())
        {
            helper.setMaxAutoSignInAttempts(3);
        }
        else
        {
            log.i("Not using auto sign in because it is was disabled in settings");
            helper.setMaxAutoSignInAttempts(0);
        }

    }

    @Override
    public void onSignInFailed()
    {
        log.w("Could not sign in to google games");
        // Counts the failure with the helper, and a successful sign-in resets this count.
        helper.incrementSignInCancellations();
        HangmanAnalytics.getInstance().LogSignInFail();
    }

    @Override
    public void onSignInSucceeded()
    {
        String username = "none";
        // The player is null when not connected, in which case "none" is logged and reported.
        if (getCurrentPlayer() != null)
        {
            username = getCurrentPlayer().getDisplayName();
        }
        log.i("Logged " + username + " in successfully");
        helper.resetSignInCancellations();
        HangmanAnalytics.getInstance().LogSignInSuccess(username);
    }

    /**
     * Replaces the host so that later toasts, preference reads and leaderboard intents use the
     * activity that is now starting.
     */
    public void onStart(Activity activity)
    {
        this.hostActivity = activity;
        helper.onStart(activity);
    }

    public void onStop()
    {
        helper.onStop();
    }

    public boolean isSocialEnabled()
    {
        // Applies the XML defaults once, then reads the switch, treating a missing value as
        // enabled.
        PreferenceManager.setDefaultValues(hostActivity, R.xml.pref_main, false);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        return settings.getBoolean(hostActivity.getString(R.string.pref_key_enable_soical), true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A reconnect-required result disconnects the helper before the result is forwarded, and
        // every result, that one included, is then passed on.
        if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
        {
            log.i("Disconnected from Play Services called from activity with code: " + requestCode);
            helper.disconnect();
        }
        helper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires both the helper's signed-in flag and a connected API client.
     */
    public boolean isConnected()
    {
        return helper.isSignedIn() && helper.getApiClient().isConnected();
    }

    public void signIn()
    {
        helper.beginUserInitiatedSignIn();
    }

    public void signOut()
    {
        helper.signOut();
    }

    public Player getCurrentPlayer()
    {
        return isConnected() ? Games.Players.getCurrentPlayer(helper.getApiClient()) : null;
    }

    public void showAllLeaderboard()
    {
        if (!isConnected())
        {
            log.w("Could not show leaderboards, is not connected");
            Toast.makeText(hostActivity, hostActivity.getString(R.string.google_games_sign_in_requierd),
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            hostActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(helper.getApiClient()),
                    9002);
        }
    }

    /**
     * When not connected, the score is dropped with only a warning, and nothing is kept for a
     * later attempt.
     */
    public void submitHighscore(int score, String leaderboardID)
    {
        if (isConnected())
        {
            Games.Leaderboards.submitScore(helper.getApiClient(), leaderboardID, score);
        }
        else
        {
            log.w("Could not submit score because the user is not connected to GPGS");
        }
    }

    /**
     * Requests the current player's all-time score in the public collection of the given
     * leaderboard and hands the pending result to the callback.
     */
    public void getPlayerBestScore(String leaderboardID,
            ResultCallback<Leaderboards.LoadPlayerScoreResult> callback)
    {
        PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                helper.getApiClient(), leaderboardID,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);

        result.setResultCallback(callback);
    }
}
