/*
 * Runs the screen of a game in progress. The IGameEngine sends events to onGameEvent, which passes
 * each event type on to the word, keyboard, life, hanged-man, score and game-over views. Key
 * presses travel the other way: onKey sends the letter to the engine's guessLetter, and the result
 * decides how the pressed button is marked. The engine starts only when both the engine and the
 * inflated views exist, whichever of setGameEngine or onCreateView comes second, and gameStarted
 * keeps it from starting twice. Exit, back and end-of-game buttons report to the GameListener,
 * which must be set before any of them is used.
 */
package com.talretra.hangman.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretra.hangman.R;
import com.talretra.hangman.game.IGameEngine;
import com.talretra.hangman.game.events.CurrentLettersEvent;
import com.talretra.hangman.game.events.GoogleGamesHighscoreReceivedEvent;
import com.talretra.hangman.game.events.IGameEvent;
import com.talretra.hangman.game.events.LifeDecreaseEvent;
import com.talretra.hangman.game.events.LifeResetEvent;
import com.talretra.hangman.game.events.NewWordEvent;
import com.talretra.hangman.game.events.NextLevelEvent;
import com.talretra.hangman.game.events.ScoreIntEvent;
import com.talretra.hangman.game.events.ScoreStringEvent;
import com.talretra.hangman.game.events.ShowAnimateMessageEvent;
import com.talretra.hangman.game.events.WordResultEvent;
import com.talretra.hangman.game.views.GameBoardView;
import com.talretra.hangman.game.views.GameKeyboardView;
import com.talretra.hangman.game.views.GameLifeView;
import com.talretra.hangman.game.views.GameManView;
import com.talretra.hangman.game.views.GameOverScoreView;
import com.talretra.hangman.game.views.GameScoreView;
import com.talretra.hangman.game.views.GameWordView;
import com.talretra.hangman.game.views.TextAnimationView;
import com.talretra.hangman.util.ads.AdHelper;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.notifications.PossibleRatingWindowEvent;
import com.talretra.hangman.util.settings.SoundSettings;
import com.talretra.hangman.util.sound.SoundClick;
import com.talretra.hangman.words.Word;

import org.greenrobot.eventbus.EventBus;

public class GameFragment extends Fragment implements
        IGameEngine.OnGameListener,
        IHangmanFragment,
        GameKeyboardView.OnKeyListener,
        View.OnClickListener {
    private TextView gameCategoryText;
    private GameKeyboardView gameKeyboardView;
    private GameBoardView gameBoardView;
    private GameWordView gameWordView;
    private GameOverScoreView gameOverScoreView;

    private GameScoreView gameScoreView;
    private GameLifeView gameLifeView;
    private GameManView gameHangedMan;

    /**
     * Set by setGameEngine, which can run before or after the views are inflated, so startGame is
     * called from whichever of the two runs second.
     */
    private IGameEngine gameEngine;
    private Logger log;
    private GameListener listener;
    private GameMode gameMode;
    private TextAnimationView textAnimationView;
    /**
     * Counts the NEW_WORD events this fragment has seen; SHOW_GAME_OVER only tries an ad once the
     * count is above one.
     */
    private int sequentialPlayedWords;
    /**
     * Both setGameEngine and onCreateView can call startGame, and this flag keeps the engine from
     * being started twice.
     */
    private boolean gameStarted = false;

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * Level from the last NEXT_LEVEL event; the player sees this value plus one.
     */
    private int currentLevel = 0;
    /**
     * Last score from a SCORE_INT event, passed to the score view as the old value on the next
     * update.
     */
    private int score = 0;

    public void setGameEngine(IGameEngine gameEngine) {
        this.gameEngine = gameEngine;

        // gameWordView is only non-null after onCreateView has inflated the layout, so the game
        // starts here only when the views already exist.
        if (!gameStarted && gameWordView != null) {
            startGame();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log = new Logger(this);
        View v = inflater.inflate(R.layout.game_fragment_layout, container, false);
        gameWordView = (GameWordView) v.findViewById(R.id.game_word);
        gameKeyboardView = (GameKeyboardView) v.findViewById(R.id.game_keyboard);
        gameScoreView = (GameScoreView) v.findViewById(R.id.game_score_view);
        gameLifeView = (GameLifeView) v.findViewById(R.id.game_life_view);
        gameCategoryText = (TextView) v.findViewById(R.id.game_word_category_text);
        gameKeyboardView.setListener(this);
        gameHangedMan = (GameManView) v.findViewById(R.id.game_hanged_man);
        gameBoardView = (GameBoardView) v.findViewById(R.id.game_board_view);
        gameOverScoreView = (GameOverScoreView) v.findViewById(R.id.gameover_highscore);
        textAnimationView = (TextAnimationView) v.findViewById(R.id.game_next_level_animated_text);

        v.findViewById(R.id.game_exit_btn).setOnClickListener(this);
        v.findViewById(R.id.game_over_ok_btn).setOnClickListener(this);
        v.findViewById(R.id.game_over_play_again).setOnClickListener(this);
        v.findViewById(R.id.game_winner_continue).setOnClickListener(this);

        // Covers the case where setGameEngine ran before the view was created.
        if (!gameStarted && gameEngine != null) {
            startGame();
        }

        return v;
    }

    @Override
    public void onGameEvent(IGameEvent gameEvent) {
        log.v("Game Event: " + gameEvent.describe());

        switch (gameEvent.getEventType()) {
            case GAME_WINNER:
                gameBoardView.showScreen(GameBoardView.GameScreens.GAME_WINNER);
                break;

            case GAME_OVER:
                // Reveals the letters that were not guessed; the game-over screen itself is shown
                // on SHOW_GAME_OVER.
                gameWordView.showMissingLetters();
                break;

            case SHOW_GAME_OVER:
                gameBoardView.showScreen(GameBoardView.GameScreens.GAME_OVER);

                // Example: after a single word the counter is 1, so no ad is tried; from the
                // second word on an ad is tried, and if none shows a rating prompt is posted
                // instead.
                if (sequentialPlayedWords > 1) {
                    boolean showing = AdHelper.getInstance().showIfPossible();

                    if (!showing) {
                        // Fallback if an ad didn't show:
                        EventBus.getDefault().post(new PossibleRatingWindowEvent());
                    }
                }
                break;

            case WORD_RESULT:
                // Stops input for the word whose result is known; NEW_WORD resets the keyboard for
                // the next word.
                gameKeyboardView.disable();
                Word playedWord = ((WordResultEvent)gameEvent).getWord();
                boolean wasSuccessful = ((WordResultEvent)gameEvent).wasSuccessful();

                HangmanAnalytics.getInstance().LogPlayWord(playedWord, wasSuccessful);
                break;

            case WORD_FINISHED:
                gameWordView.showMissingLetters();
                break;

            case NEXT_LEVEL:
                currentLevel = ((NextLevelEvent)gameEvent).getLevel();
                String levelFormat = getResources().getString(R.string.game_next_level_template);
                // Example: a level of 2 is formatted into the template as 3.
                textAnimationView.showText(String.format(levelFormat, currentLevel + 1));
                break;

            case NEW_WORD:
                ++sequentialPlayedWords;
                Word newWord = ((NewWordEvent)gameEvent).getWord();
                gameWordView.setWordLanguage(newWord.getLanguage());
                gameKeyboardView.resetKeyboard();
                gameCategoryText.setText(newWord.getCategory());
                break;

            case LIFE_RESET:
                int life = ((LifeResetEvent)gameEvent).getCurrentLife();
                // The hanged man gets the new starting life before it is reset, and the life view
                // is reset to the same count.
                gameHangedMan.setStartingLife(life);
                gameHangedMan.resetLife();
                gameLifeView.resetLife(life);
                break;

            case GAME_LETTERS:
                gameWordView.setGameLetters(((CurrentLettersEvent) gameEvent).getLetters());
                break;

            case LIFE_DECREASE:
                int currentLife = ((LifeDecreaseEvent)gameEvent).getCurrentLife();
                // Both views take the remaining life from the event as an absolute value, not as a
                // step down.
                gameHangedMan.setLife(currentLife);
                gameLifeView.setLife(currentLife);
                break;

            case LIFE_SECOND_CHANCE:
                textAnimationView.showText("Second Chance!");
                break;

            case SHOW_ANIMATED_MESSAGE:
                String message = ((ShowAnimateMessageEvent)gameEvent).getMessage();
                textAnimationView.showText(message);
                break;

            case SCORE_INT:
                int newScore = ((ScoreIntEvent)gameEvent).getScore();
                log.d("score int event, score: " + newScore);
                // The old score is passed before it is overwritten: with a score of 40 and an
                // event of 55 the view gets 40 and 55, and the score then becomes 55.
                gameScoreView.showScoreInt(this.score, newScore);
                gameOverScoreView.setLocalScore(newScore);
                this.score = newScore;
                break;

            case SCORE_STRING:
                // String scores update the views but leave the integer score as it is, so the next
                // SCORE_INT still starts from the last integer value.
                String scoreString = ((ScoreStringEvent)gameEvent).getScore();
                gameScoreView.showScore(scoreString);
                gameOverScoreView.setLocalScore(scoreString);
                break;

            case GOOGLE_GAMES_HIGHSCORE_RECEIVED:
                // The remote best score is shown without touching the running score.
                int highscore = ((GoogleGamesHighscoreReceivedEvent)gameEvent).getHighscore();
                gameOverScoreView.setGoogleGamesBestScore(highscore);
                break;

        }
    }

    @Override
    public void onKey(char key, int btnId) {
        // The engine judges the guess first, and its result decides how the pressed button is
        // marked at the end.
        boolean wasSuccessful = gameEngine.guessLetter(key);
        log.v("Keyboard click: " + key);
        // Settings are read again on each key press, so a change to the sound effects setting
        // takes effect on the next key.
        SoundSettings soundSettings = new SoundSettings(getActivity().getApplicationContext());
        if (soundSettings.isSFXEnabled()) {
            SoundClick.getInstance(getActivity()).start();
        }
        gameKeyboardView.clickButton(btnId, wasSuccessful);
    }

    /**
     * Implemented by the host; both callbacks get the mode this fragment was given, which is null
     * if setGameMode was never called.
     */
    public interface GameListener {
        void onGameEnd(GameMode gameMode);
        void onGameRestart(GameMode gameMode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Exit and game-over OK take the same path; listener must be set, or these clicks
            // throw a NullPointerException.
            case R.id.game_exit_btn:
            case R.id.game_over_ok_btn:
                HangmanAnalytics.getInstance().LogClick(getScreenName(), "Exit Game");
                endGame();
                break;

            case R.id.game_over_play_again:
                HangmanAnalytics.getInstance().LogClick(getScreenName(), "Play Again");
                // Restarting is left to the listener, which gets the same mode to start again.
                listener.onGameRestart(gameMode);
                break;

            case R.id.game_winner_continue:
                HangmanAnalytics.getInstance().LogClick(getScreenName(), "Done playing category");
                endGame();
                break;
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean onActivityBackPress() {
        // A back press ends the game the same way as the exit button.
        HangmanAnalytics.getInstance().LogClick(getScreenName(), "Back Press");
        endGame();
        // Handles the event and doesn't perform any default action:
        return true;
    }

    private void startGame() {
        // Gets the click sound instance with the activity as context before the engine starts; the
        // result is not kept.
        SoundClick.getInstance(getActivity());
        // Registers this fragment as the engine's listener, so events from then on arrive through
        // onGameEvent.
        gameEngine.start(this);
        gameStarted = true;
        log.v("Game started");
    }

    private String getScreenName() {
        // Label for analytics clicks; when no mode is set it reads GameFragment(null).
        return gameMode == null ?
                "GameFragment(null)" :
                "GameFragment (" + gameMode.name() + ")";
    }

    private void endGame() {
        listener.onGameEnd(gameMode);
    }

    /**
     * The menu maps its free-play button to SINGLE_LOCAL_GAME and its story button to
     * CATCH_THEM_ALL.
     */
    public enum GameMode {
        SINGLE_LOCAL_GAME,
        CATCH_THEM_ALL
    }

}
