/*
 * Manages Play Games sign-in for one helper instance. setup() must run first, because every other
 * method uses the api client it builds. Each onStart() connects when connecting on start is
 * allowed or fewer sign-ins than the limit have been cancelled. A connection failure starts a
 * resolution or shows a dialog only when the user asked to sign in, and the resolution result
 * comes back through onActivityResult. The cancellation count is kept in shared preferences, so it
 * survives restarts, and only incrementSignInCancellations and resetSignInCancellations change it.
 */
package com.talretra.hangman.util.googlegames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.talretra.hangman.util.logs.Logger;

/**
 * Play Games sign-in for one activity: builds the api client, connects on start while that is
 * allowed, connects at the user's request, counts the sign-ins that failed or were cancelled and
 * reports each outcome to its listener.
 */
public class GoogleGamesHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Called from the connection callbacks, and onSignInSucceeded also directly when a
     * user-initiated sign-in finds the client already connected.
     */
    public interface GameHelperListener
    {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private static final String PREFS_NAME = "GoogleGamesHelper";
    private static final String KEY_SIGN_IN_CANCELLATIONS = "sign_in_cancellations";
    /** Request code of a sign-in resolution started by this helper. */
    private static final int RC_RESOLVE = 9001;

    /**
     * Replaced at each onStart, so resolutions, dialogs and preferences use the latest activity.
     */
    private Activity activity;
    private final int requestedClients;
    private GoogleApiClient apiClient;
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private boolean showErrorDialogs = true;
    private int maxAutoSignInAttempts = 3;
    /**
     * Set by beginUserInitiatedSignIn and cleared on success, failure or sign-out. Only while it
     * is set does a failure start a resolution or show an error dialog.
     */
    private boolean userInitiatedSignIn = false;
    private final Logger log = new Logger(this);

    public GoogleGamesHelper(Activity activity, int requestedClients)
    {
        this.activity = activity;
        this.requestedClients = requestedClients;
    }

    public void setup(GameHelperListener listener)
    {
        this.listener = listener;
        log.d("Building the api client for clients " + requestedClients);
        apiClient = new GoogleApiClient(activity, this, this);
    }

    public void setConnectOnStart(boolean connectOnStart)
    {
        this.connectOnStart = connectOnStart;
    }

    public void setShowErrorDialogs(boolean showErrorDialogs)
    {
        this.showErrorDialogs = showErrorDialogs;
    }

    public void setMaxAutoSignInAttempts(int maxAutoSignInAttempts)
    {
        this.maxAutoSignInAttempts = maxAutoSignInAttempts;
    }

    public void onStart(Activity activity)
    {
        this.activity = activity;
        // True connectOnStart always connects. With it false and a limit of 3, two cancellations
        // still connect, and three do not.
        if (connectOnStart || getSignInCancellations() < maxAutoSignInAttempts)
        {
            log.d("Connecting on start");
            apiClient.connect();
        }
        else
        {
            log.d("Not connecting on start: " + getSignInCancellations() + " sign-ins cancelled");
        }
    }

    public void onStop()
    {
        disconnect();
    }

    public void disconnect()
    {
        apiClient.disconnect();
    }

    public void signOut()
    {
        // Cleared before disconnecting, so a failure that follows is handled as an automatic one.
        userInitiatedSignIn = false;
        disconnect();
    }

    public void beginUserInitiatedSignIn()
    {
        userInitiatedSignIn = true;
        // Already connected: success is reported at once and connect() is not called again.
        if (apiClient.isConnected())
        {
            listener.onSignInSucceeded();
        }
        else
        {
            apiClient.connect();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != RC_RESOLVE)
        {
            return;
        }
        // A resolution that succeeded or asks for a reconnect leads to a new connect. Any other
        // result is reported as a failure, and the cancellation count is left unchanged here.
        if (resultCode == Activity.RESULT_OK || resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
        {
            apiClient.connect();
        }
        else
        {
            log.i("Sign-in resolution cancelled, result " + resultCode);
            listener.onSignInFailed();
        }
    }

    public boolean isSignedIn()
    {
        // False before setup() has built the client.
        return apiClient != null && apiClient.isConnected();
    }

    public GoogleApiClient getApiClient()
    {
        return apiClient;
    }

    public int incrementSignInCancellations()
    {
        // Reads, adds one and stores: two stored cancellations become 3, and 3 is returned.
        int cancellations = getSignInCancellations() + 1;
        getPreferences().edit().putInt(KEY_SIGN_IN_CANCELLATIONS, cancellations).apply();
        return cancellations;
    }

    public void resetSignInCancellations()
    {
        getPreferences().edit().putInt(KEY_SIGN_IN_CANCELLATIONS, 0).apply();
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
        // Cleared so that a later failure of an automatic connect does not start a resolution.
        userInitiatedSignIn = false;
        listener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        log.w("Sign-in failed with error " + result.getErrorCode());
        // Returns without telling the listener. The outcome arrives later through
        // onActivityResult.
        if (userInitiatedSignIn && result.hasResolution())
        {
            result.startResolutionForResult(activity, RC_RESOLVE);
            return;
        }
        if (userInitiatedSignIn && showErrorDialogs)
        {
            new AlertDialog.Builder(activity)
                    .setMessage("Sign-in failed (error " + result.getErrorCode() + ")")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        userInitiatedSignIn = false;
        listener.onSignInFailed();
    }

    private int getSignInCancellations()
    {
        return getPreferences().getInt(KEY_SIGN_IN_CANCELLATIONS, 0);
    }

    private SharedPreferences getPreferences()
    {
        // Named preferences are app-wide, so every activity passed in reads the same count.
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
