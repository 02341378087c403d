/*
 * Turns each event into an Answers custom event, adding the details as attributes in the map's
 * order.
 */
package com.talretra.hangman.util.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.Map;

/**
 * Sends the app's events to Fabric's Answers.
 */
public class FabricAnalyticsAgent extends EventAnalyticsAgent
{
    @Override
    protected void send(String event, Map<String, String> details)
    {
        CustomEvent customEvent = new CustomEvent(event);
        for (Map.Entry<String, String> detail : details.entrySet())
        {
            customEvent.putCustomAttribute(detail.getKey(), detail.getValue());
        }
        Answers.getInstance().logCustom(customEvent);
    }

    /**
     * Sends a SessionEnd event with no attributes straight to Answers, without going through
     * send().
     */
    @Override
    public void DestroyAgent()
    {
        Answers.getInstance().logCustom(new CustomEvent("SessionEnd"));
    }
}
