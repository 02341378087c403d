/*
 * Fans every IAnalytics call out to the agents set through setAnalyticsAgents, in list order. It
 * is a lazily built singleton, and until agents are set its list is empty, so calls do nothing.
 */
package com.talretra.hangman.util.analytics;

import com.talretra.hangman.words.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one analytics entry: hands every call to each agent set. Before the agents are set,
 * calls go nowhere.
 */
public class HangmanAnalytics implements IAnalytics
{
    private static HangmanAnalytics instance;
    /**
     * Replaced whole rather than changed in place. Volatile makes a new list visible to other
     * threads, and a loop already running keeps the list it started with.
     */
    private volatile List<IAnalytics> agents = new ArrayList<>();

    public static synchronized HangmanAnalytics getInstance()
    {
        if (instance == null)
        {
            instance = new HangmanAnalytics();
        }
        return instance;
    }

    public void setAnalyticsAgents(List<IAnalytics> agents)
    {
        // Copied, so later changes to the caller's list do not reach the agents. A null list
        // throws here.
        this.agents = new ArrayList<>(agents);
    }

    @Override
    public void LogClick(String screen, String action)
    {
        // Each call runs the agents one after another on the caller's thread. An exception from
        // one agent stops the agents after it.
        for (IAnalytics agent : agents) agent.LogClick(screen, action);
    }

    @Override
    public void LogError(String screen, String message)
    {
        for (IAnalytics agent : agents) agent.LogError(screen, message);
    }

    @Override
    public void LogShare(String method, String contentName, String contentType, String contentId)
    {
        for (IAnalytics agent : agents) agent.LogShare(method, contentName, contentType, contentId);
    }

    @Override
    public void LogRateRequest(RatingRequestEvent event)
    {
        for (IAnalytics agent : agents) agent.LogRateRequest(event);
    }

    @Override
    public void LogPlayWord(Word word, boolean wasSuccessful)
    {
        for (IAnalytics agent : agents) agent.LogPlayWord(word, wasSuccessful);
    }

    @Override
    public void LogLevelStart(int level)
    {
        for (IAnalytics agent : agents) agent.LogLevelStart(level);
    }

    @Override
    public void LogLevelEnd(int level, boolean success, int score)
    {
        for (IAnalytics agent : agents) agent.LogLevelEnd(level, success, score);
    }

    @Override
    public void LogSignInFail()
    {
        for (IAnalytics agent : agents) agent.LogSignInFail();
    }

    @Override
    public void LogSignInSuccess(String username)
    {
        for (IAnalytics agent : agents) agent.LogSignInSuccess(username);
    }

    @Override
    public void DestroyAgent()
    {
        for (IAnalytics agent : agents) agent.DestroyAgent();
    }
}
