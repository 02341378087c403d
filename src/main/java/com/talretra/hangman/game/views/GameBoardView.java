package com.talretra.hangman.game.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ViewAnimator;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;

/**
 * GameBoard view contains the game board, exit menu, gameOver and winner screens.
 */
public class GameBoardView extends ViewAnimator{

    /**
     * All static values shall be declared here.
     * They must match the list order inside GameBoardView view and list order
     */
    public enum GameScreens{
        /**
         * Each index is a child position in this ViewAnimator and must match the order in which
         * the constructor inflates the layouts.
         */
        GAME(0),
        EXIT_MENU(1),
        GAME_OVER(2),
        GAME_WINNER(3);

        private final int index;

        GameScreens(int screenIndex){
            this.index = screenIndex;
        }

        public int getIndex(){
            return index;
        }
    }

    public GameBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // initiate a TypedArray
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GameBoardView);

        // retrieve the attributes
        int gameBoardId = a.getResourceId(R.styleable.GameBoardView_game_board_id, -1);
        // All four attributes must be set in the layout XML, because the -1 default is not a
        // layout id that inflate can load.
        int gameExitId = a.getResourceId(R.styleable.GameBoardView_game_exit_menu_id, -1);
        int gameOverId = a.getResourceId(R.styleable.GameBoardView_game_over_id, -1);
        int gameWinnerId = a.getResourceId(R.styleable.GameBoardView_game_winner_id, -1);

        // recycle the TypedArray
        a.recycle();

        /**
         * List of all layouts the game board view contains.
         * All layouts will be added and displayed one at a time by the order of they are
         * organized inside GameBoardView enum
         */
        inflater.inflate(gameBoardId, this);
        // Each inflate call attaches to this view, so child positions follow call order: board 0,
        // exit 1, over 2, winner 3.
        inflater.inflate(gameExitId, this);
        inflater.inflate(gameOverId, this);
        inflater.inflate(gameWinnerId, this);
    }

    /**
     * Show a game board screen to the user.
     * @param screen the screen to show
     */
    public void showScreen(GameBoardView.GameScreens screen){
        // When the screen is already displayed, this skips both the log and resetting the
        // displayed child.
        if(getDisplayedChild() != screen.getIndex()){
            new Logger(this).v("Showing board screen: "+screen);
            setDisplayedChild(screen.getIndex());
        }
    }

}
