/*
 * Contract for a game engine: start registers the listener that receives game events, guessLetter
 * takes a guess, and setGamesHelper attaches a leaderboard helper.
 */
package com.talretra.hangman.game;

import com.talretra.hangman.game.events.IGameEvent;
import com.talretra.hangman.util.googlegames.GamesHelper;

public interface IGameEngine {

    public interface OnGameListener {
        void onGameEvent(IGameEvent gameEvent);
    }

	public abstract boolean guessLetter(char letter);
    public abstract void setGamesHelper(GamesHelper gamesHelper, String leaderboardId);
    public abstract void start(OnGameListener listener);
}
