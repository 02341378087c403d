package com.talretra.hangman.game;

import com.talretra.hangman.fragments.IHangmanFragment;
import com.talretra.hangman.words.WordDealer;

/**
 * Represents the 'Bridge' between the UI and the game.
 * by implementing this interface the UI will get the new Screens that are required as the game progress.
 *
 */
public interface IGameStarter {

    /**
     * Receives the WordDealer readiness status that kept the game from starting.
     */
    public interface GameStartErrorListener {
        /** Called when an error accursed at game start and the game cannot start*/
        public void onGameStartError(WordDealer.IsReadyStatus status);
    }

    /** Returns the screen to show when the game starts. */
    public IHangmanFragment startGame();

    /** Returns the menu screen to show. */
    public IHangmanFragment showMenu();
}
