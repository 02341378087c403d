/*
 * Writes each refreshed Firebase instance ID token onto the current Parse installation under the
 * analytics key.
 */
package com.talretra.hangman;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.talretra.hangman.util.analytics.ParseAnalyticsAgent;
import com.parse.ParseInstallation;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated FirebaseInstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        ParseInstallation.getCurrentInstallation().put(ParseAnalyticsAgent.KEY_FIREBASE_TOKEN, refreshedToken);
        // saveEventually keeps the change locally and sends it once a connection is available.
        ParseInstallation.getCurrentInstallation().saveEventually();
    }
}
