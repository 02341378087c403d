/*
 * Runs a scored mode that keeps drawing words until the streamer yields an empty word or the
 * player runs out of lives. Each completed word adds points from the score engine, and the running
 * total is submitted through the highscore wrapper. When the engine allows it, the level rises and
 * the streamer's level filter moves up. start gives the listener to both this object and the
 * wrapper before drawing the first word.
 */
package com.talretra.hangman.game.gamemodes;

import android.util.Log;

import com.talretra.hangman.game.GoogleGamesHighscoreWrapper;
import com.talretra.hangman.game.IGameEngine;
import com.talretra.hangman.game.IScoreEngine;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.NextLevelEvent;
import com.talretra.hangman.game.events.ShowGameOverEvent;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.googlegames.GamesHelper;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.words.IFilterableWordStreamer;
import com.talretra.hangman.words.Word;
import com.talretra.hangman.words.filters.LevelsWordFilter;
import com.talretra.hangman.words.filters.WordFilter;

import java.util.List;

public class SingleLocalGame extends BaseGameLogic implements IGameEngine {

    protected IFilterableWordStreamer words;
    private int currentLevel = 0;
    private int currentScore = 0;
    private int numOfCorrectWordsInLevel = 0;
    private IScoreEngine scoreEngine = new SingleLocalGameScoreEngine();
    protected Logger log;
    private GoogleGamesHighscoreWrapper highscoreWrapper;

    public SingleLocalGame(Player player, IFilterableWordStreamer words) {
        super(player);
        this.words = words;
        this.player = player;
        log = new Logger(this);
        // start passes the listener only to the wrapper present at that moment, so setGamesHelper
        // must run before start for its new wrapper to receive it.
        highscoreWrapper = new GoogleGamesHighscoreWrapper();
    }

    @Override
    public void start (OnGameListener gameListener) {
        this.gameListener = gameListener;
        highscoreWrapper.setListener(gameListener);
        HangmanAnalytics.getInstance().LogLevelStart(currentLevel);
        nextWord();
    }

    @Override
    public boolean guessLetter(char letter) {
        boolean goodGuess = getCurrentWord().guessLetter(letter);

        if (goodGuess) {
            Word word = getCurrentWord().getOriginalWord();
            // handleGoodGuess returns true only on the guess that reveals the last letter, so
            // scoring happens once per word.
            boolean completedWord = handleGoodGuess();
            log.d("guessed word correctly " + word);
            if (completedWord) {
                log.d("completed Word!");
                handleCompletedWord(word);
            }
            return true;
        } else {
            handleBadGuess();
            return false;
        }
    }

    /**
     * The score includes this word before it is submitted, and the level check uses the count just
     * incremented. For example, with a score of 40 and the engine giving 15, 55 is submitted.
     */
    private void handleCompletedWord(Word word) {
        log.d("handle completed word " + word + " player: " + player);
        numOfCorrectWordsInLevel++;
        currentScore+= scoreEngine.calculateWord(word, player);
        log.d("new score " + currentScore);
        highscoreWrapper.submitScore(currentScore);

        if(scoreEngine.calculateCanGoToNextLevel(currentLevel, numOfCorrectWordsInLevel)) {
            handleNextLevel();
        }
    }

    /**
     * An empty word sends only ShowGameOverEvent, with no GameOverEvent and no delay, and the
     * method returns false.
     */
    @Override
    protected boolean nextWord()  {
        boolean result = false;
        Log.d("HANGMAN", "trying to get next word");
        Word newWord = words.getWord();

        if (isWordEmpty(newWord)) {
            Log.e("HANGMAN", "words getWord() returned null. Exiting game");
            HangmanAnalytics.getInstance().LogError("Single Local Game", "got empty word");
            sendGameEvent(new ShowGameOverEvent());
        } else {
            showWord(newWord);
            result = true;
        }

        return result;
    }

    @Override
    public void setGamesHelper(GamesHelper gamesHelper, String leaderboardId) {
        highscoreWrapper = new GoogleGamesHighscoreWrapper(gamesHelper, leaderboardId);
    }

    private void handleNextLevel() {
        // The counter restarts at zero so calculateCanGoToNextLevel counts only words won in the
        // new level. The filter is moved before NextLevelEvent is sent, so the next draw already
        // uses it.
        numOfCorrectWordsInLevel = 0;
        HangmanAnalytics.getInstance().LogLevelEnd(currentLevel, true, currentScore);
        currentLevel++;
        HangmanAnalytics.getInstance().LogLevelStart(currentLevel);
        setWordLevelFilter(currentLevel);

        sendGameEvent(new NextLevelEvent(currentLevel));
    }

    /**
     * Caps the lower bound at 9 and resets any existing LEVEL filter in place; a new filter is
     * added only when none exists. For example, level 3 gives levels 3 to 4.
     */
    private void setWordLevelFilter(int level) {
        final int MAX_WORD_LEVEL = 9;
        int min = Math.min(level, MAX_WORD_LEVEL);
        boolean hasFoundLevelFilter = false;
        List<WordFilter> wordFilters = words.getCurrentFilters();

        for (WordFilter filter : wordFilters) {
            if (filter.getPropertyName() == WordFilter.Property.LEVEL) {
                hasFoundLevelFilter = true;
                ((LevelsWordFilter)filter).setLevels(min, Math.min(min + 1, MAX_WORD_LEVEL));
            }
        }

        if (!hasFoundLevelFilter) {
            wordFilters.add(new LevelsWordFilter(min, min + 1));
        }

        words.setFilters(wordFilters);
    }
}
