/*
 * Sends each event and its details to Parse analytics in the background, and logs whether the
 * server took it.
 */
package com.talretra.hangman.util.analytics;

import com.parse.ParseAnalytics;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.talretra.hangman.util.logs.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's events to the Parse server's analytics.
 */
public class ParseAnalyticsAgent extends EventAnalyticsAgent
{
    /**
     * The installation key that holds the push token.
     */
    public static final String KEY_FIREBASE_TOKEN = "firebaseToken";

    private final Logger log = new Logger(this);

    @Override
    protected void send(final String event, Map<String, String> details)
    {
        // Returns at once; the callback reports the server's answer later.
        ParseAnalytics.trackEventInBackground(event, details, new SaveCallback()
        {
            @Override
            public void done(ParseException e)
            {
                if (e == null)
                {
                    // AnalyticsTest waits for this exact text, so changing it breaks that test.
                    log.d("Event " + event + " reached the server");
                }
                else
                {
                    log.w("Event " + event + " was not sent: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void DestroyAgent()
    {
        // A SessionEnd event with an empty detail map.
        send("SessionEnd", new HashMap<String, String>());
    }
}
