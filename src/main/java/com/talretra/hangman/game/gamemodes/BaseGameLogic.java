/*
 * Holds the round flow the game modes share: showing a word, reacting to good and bad guesses, and
 * forwarding events to a listener. A subclass sets gameListener, calls showWord with a chosen
 * word, and then routes each guess to handleGoodGuess or handleBadGuess. Both emit events in a
 * fixed order. When a word ends, they schedule either the next word or the game-over display
 * through an Android Handler. Events sent before gameListener is set are dropped.
 */
package com.talretra.hangman.game.gamemodes;

import android.os.Handler;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.IGameEngine;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.CurrentLettersEvent;
import com.talretra.hangman.game.events.GameOverEvent;
import com.talretra.hangman.game.events.IGameEvent;
import com.talretra.hangman.game.events.LifeDecreaseEvent;
import com.talretra.hangman.game.events.LifeResetEvent;
import com.talretra.hangman.game.events.NewWordEvent;
import com.talretra.hangman.game.events.ShowGameOverEvent;
import com.talretra.hangman.game.events.WordFinishedEvent;
import com.talretra.hangman.game.events.WordResultEvent;
import com.talretra.hangman.words.Word;

public abstract class BaseGameLogic {
    protected Player player;
    private CurrentWord currentWord;
    protected IGameEngine.OnGameListener gameListener;
    /**
     * Delay in milliseconds used both before the next word is drawn and before ShowGameOverEvent
     * is sent.
     */
    protected final int WORD_END_TIMEOUT = 1300;

    public BaseGameLogic(Player player) {
        this.player = player;
    }

    protected CurrentWord getCurrentWord() {
        return currentWord;
    }

    protected boolean handleGoodGuess() {
        boolean allRevealed = true;
        // The letters event goes out on every good guess. The method returns true only when this
        // guess revealed the last letter, and in that case nextWord is already scheduled when it
        // returns.
        sendGameEvent(new CurrentLettersEvent(currentWord));
        if (currentWord.isAllLettersRevealed()) {
            sendGameEvent(new WordResultEvent(currentWord.getOriginalWord(), true));
            sendGameEvent(new WordFinishedEvent());
            nextWordDelayed(WORD_END_TIMEOUT);
        } else {
            allRevealed = false;
        }
        return allRevealed;
    }

    protected void handleBadGuess() {
        // A false result from decreaseLife is treated as the player running out. The life event is
        // sent first either way, so listeners see the reduced count before the game-over events.
        boolean stillAlive = player.decreaseLife();
        sendGameEvent(new LifeDecreaseEvent(player.getLife()));
        if (!stillAlive) {
            sendGameEvent(new WordResultEvent(currentWord.getOriginalWord(), false));
            sendGameEvent(new GameOverEvent());
            sendDelayedEvent(new ShowGameOverEvent(), WORD_END_TIMEOUT);
        }
    }

    abstract protected boolean nextWord();

    protected void showWord(Word word) {
        currentWord = new CurrentWord(word);
        // restartForNewRound returns the CurrentWord to keep, so its result replaces the one just
        // built. It is that instance that later events and guesses use.
        currentWord = player.restartForNewRound(currentWord);
        sendGameEvent(new NewWordEvent(word));
        sendGameEvent(new LifeResetEvent(player.getLife()));
        sendGameEvent(new CurrentLettersEvent(currentWord));
    }

    protected void sendGameEvent(IGameEvent event) {
        if (gameListener != null) {
            gameListener.onGameEvent(event);
        }
    }

    protected void sendDelayedGameEvent(final IGameEvent event, int timeout) {
        // new Handler() binds to the calling thread's Looper, so these methods must be called on a
        // thread that has one. The posted Runnable later runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGameEvent(event);
            }
        }, timeout);
    }

    private void nextWordDelayed(int timeout) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                nextWord();
            }
        }, timeout);
    }

    protected void sendDelayedEvent(final IGameEvent event, int timeout) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                sendGameEvent(event);
            }
        }, timeout);
    }

    /**
     * Treats a null Word and a Word without text alike, so callers check a single condition.
     */
    protected boolean isWordEmpty(Word word) {
        return word == null || word.getWord() == null;
    }
}
