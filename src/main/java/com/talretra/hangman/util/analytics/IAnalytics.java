/*
 * The events the app reports, each implemented by every analytics outlet and by the fan-out in
 * HangmanAnalytics.
 */
package com.talretra.hangman.util.analytics;

import com.talretra.hangman.words.Word;

/**
 * The events the app reports to its analytics outlets.
 */
public interface IAnalytics
{
    void LogClick(String screen, String action);

    void LogError(String screen, String message);

    void LogShare(String method, String contentName, String contentType, String contentId);

    void LogRateRequest(RatingRequestEvent event);

    void LogPlayWord(Word word, boolean wasSuccessful);

    void LogLevelStart(int level);

    void LogLevelEnd(int level, boolean success, int score);

    void LogSignInFail();

    void LogSignInSuccess(String username);

    /**
     * Ends an agent's session: FabricAnalyticsAgent and ParseAnalyticsAgent send a SessionEnd
     * event here.
     */
    void DestroyAgent();
}
