/*
 * Maps each IAnalytics call to an event name and an ordered map of string details, then hands the
 * pair to the subclass's send(). Subclasses choose only the outlet and how a session ends, so
 * every outlet gets the same event names and keys.
 */
package com.talretra.hangman.util.analytics;

import com.talretra.hangman.words.Word;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns every analytics call into a named event with string details; each agent sends those
 * events to its own outlet.
 */
abstract class EventAnalyticsAgent implements IAnalytics
{
    protected abstract void send(String event, Map<String, String> details);

    /**
     * Reads the arguments as key-value pairs in order. An odd trailing key is dropped, and a
     * repeated key keeps its last value, so details("a","1","b") gives {a=1}.
     */
    private static Map<String, String> details(String... keysAndValues)
    {
        Map<String, String> details = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
        {
            details.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return details;
    }

    @Override
    public void LogClick(String screen, String action)
    {
        send("Click", details("screen", screen, "action", action));
    }

    @Override
    public void LogError(String screen, String message)
    {
        send("Error", details("screen", screen, "message", message));
    }

    @Override
    public void LogShare(String method, String contentName, String contentType, String contentId)
    {
        send("Share", details("method", method, "contentName", contentName,
                "contentType", contentType, "contentId", contentId));
    }

    @Override
    public void LogRateRequest(RatingRequestEvent event)
    {
        // The rating goes as a float string: RATE_RECEIVED with 4 stars sends state=RATE_RECEIVED,
        // rating=4.0.
        send("Rating", details("state", event.getState().name(), "rating", String.valueOf(event.getRating())));
    }

    @Override
    public void LogPlayWord(Word word, boolean wasSuccessful)
    {
        send("PlayWord", details("word", word.getWord(), "category", word.getCategory(),
                "level", String.valueOf(word.getLevel()), "language", word.getLanguage(),
                "success", String.valueOf(wasSuccessful)));
    }

    @Override
    public void LogLevelStart(int level)
    {
        send("LevelStart", details("level", String.valueOf(level)));
    }

    @Override
    public void LogLevelEnd(int level, boolean success, int score)
    {
        send("LevelEnd", details("level", String.valueOf(level), "success", String.valueOf(success),
                "score", String.valueOf(score)));
    }

    @Override
    public void LogSignInFail()
    {
        // Failure and success share the SignIn event name and differ in the success detail.
        send("SignIn", details("success", "false"));
    }

    @Override
    public void LogSignInSuccess(String username)
    {
        send("SignIn", details("success", "true", "user", username));
    }
}
