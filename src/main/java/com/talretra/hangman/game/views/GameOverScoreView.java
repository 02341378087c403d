package com.talretra.hangman.game.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;

public class GameOverScoreView extends LinearLayout {

	private Logger log = new Logger(this);
	
	private TextView scoreText;
	private TextView bestScoreText;
	
	/**
	 * A value of -1 means not set yet. setLocalScore checks bestScore against -1 to decide whether
	 * to refresh the best score.
	 */
	private int score = -1;
	private int bestScore = -1;
	
	public GameOverScoreView(Context context){
		this(context, null);
	}
	
	public GameOverScoreView(Context context, AttributeSet attrs){
		super(context, attrs);

		//Inflate the Layout and apply some design on it
		inflateLayout();
		// The best score starts hidden. setGoogleGamesBestScore only updates its text and does not
		// make it visible.
		hideBestScore();
	}
	
	public void setLocalScore(int score){
		this.score = score;
		this.scoreText.setText(String.valueOf(score));
		/*Once a best score was set, show the higher of it and the current score*/
		if(bestScore != -1){
			setGoogleGamesBestScore(bestScore);
		}
	}
	
	/**
	 * Replaces the local score text with given text
	 * @param score text to set
	 */
	public void setLocalScore(String score){
		// This changes only the text. The score field and the best score are left unchanged.
		this.scoreText.setText(score);
	}
	
	public void setGoogleGamesBestScore(int score){
		log.d("setGoogleGamesBestScore "+score);
		this.bestScore = score;
		// Example: a score of 12 and a best of 9 display 12.
		bestScoreText.setText(String.valueOf(Math.max(this.score, bestScore)));
	}

	private void inflateLayout(){
		LayoutInflater.from(getContext()).inflate(R.layout.game_over_score_layout, this, true);
		bestScoreText = (TextView) findViewById(R.id.gameover_best_score);
		bestScoreText.setText("0");
		
		scoreText = (TextView) findViewById(R.id.gameover_score);
		scoreText.setText("0");

		setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Hide the Best Score layout.
	 */
	private void hideBestScore(){
		log.i("GameOverScoreView Hiding best score");
		findViewById(R.id.gameover_best_score_title).setVisibility(GONE);
		bestScoreText.setVisibility(GONE);
	}
	
	
}
