package com.talretra.hangman.game;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.talretra.hangman.game.events.GoogleGamesHighscoreReceivedEvent;
import com.talretra.hangman.game.events.IGameEvent;
import com.talretra.hangman.game.events.ScoreIntEvent;
import com.talretra.hangman.util.googlegames.GamesHelper;
import com.talretra.hangman.util.logs.Logger;

/**
 * google games highscore handler : submits score / notifies user when it gets a updated score.
 *
 */
public class GoogleGamesHighscoreWrapper {

    private IGameEngine.OnGameListener listener;
    private GamesHelper gamesHelper;

    private String leaderboardId;
    private Logger log;

    // perhaps the scores are not updated to google games or google games scores are worse that ours. in that case we will use
    // our local best score and compare them when the google games score arrives.
    private int bestLocalScore;

	/**
	 * Without a games helper, scores still reach the listener but are never submitted, and the
	 * leaderboard id stays null.
	 */
	public GoogleGamesHighscoreWrapper() {
        log = new Logger(this);
        bestLocalScore = 0;
        gamesHelper = null;
	}

    public GoogleGamesHighscoreWrapper(GamesHelper gamesHelper, String leaderboardId) {
        this.leaderboardId = leaderboardId;
        bestLocalScore = 0;
        log = new Logger(this);
        this.gamesHelper = gamesHelper;

        // This result can arrive before setListener is called, and its event is then dropped.
        gamesHelper.getPlayerBestScore(leaderboardId, new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                    handleGoogleGamesBestScore(scoreResult);
                    log.d("Got google games highscore result " + scoreResult);
                }
            });
    }
    
    /** 
     * This method will first trigger a score event and then submit the score to google games if a games helper is set
     */
	public void submitScore(int score) {
        // The score event goes out even when no games helper is set.
        sendGameEvent(new ScoreIntEvent(score, leaderboardId));
		
		// Kept so that a lower remote best score never lowers the reported best.
		bestLocalScore = Math.max(bestLocalScore, score);
		log.v("Trying to save score to GPG. score: " + score);
		
		if (gamesHelper == null) {
			log.w("Missing gamesHelper");
		} else {
			log.v("Submitting score " + score);
			gamesHelper.submitHighscore(score, leaderboardId);
		}
	}

    public void setListener(IGameEngine.OnGameListener listener) {
        this.listener = listener;
    }

    private void handleGoogleGamesBestScore(Leaderboards.LoadPlayerScoreResult scoreResult) {
        if (isGoogleGamesScoreValid(scoreResult)) {
            // Example: local 120 and remote 90 send 120. Raw scores above Integer.MAX_VALUE do not
            // fit the int cast.
            long maxScore = Math.max(bestLocalScore, scoreResult.getScore().getRawScore());
            sendGameEvent(new GoogleGamesHighscoreReceivedEvent((int)maxScore));
        }
    }

    private void sendGameEvent(IGameEvent event) {
        if (listener != null) {
            listener.onGameEvent(event);
        }
    }

    /**
     * Failed loads and results with no score send no event.
     */
    private boolean isGoogleGamesScoreValid(Leaderboards.LoadPlayerScoreResult scoreResult) {
        return scoreResult != null && scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK &&
                scoreResult.getScore() != null;
    }
}
