package com.talretra.hangman.game.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;

public class GameLifeView extends LinearLayout{

	private Drawable heartRed;
	private Drawable heartGrey;
	private Drawable plus;
	/**
	 * Both counters stay -1 until resetLife. With -1, updateView adds no red hearts and -1 - (-1)
	 * = 0 grey hearts.
	 */
	private int lifeCounter = -1;
	private int initialLife = -1;
	
	/**The padding between all hearts in pixels*/
	private final int ITEM_PADDING = 6;

	public GameLifeView(Context context) {
		this(context, null);
	}
	
	public GameLifeView(Context context, AttributeSet attrs) {

		super(context, attrs);
		
		// This runs before the drawables are loaded, which works only because the -1 counters add
		// no image views.
		updateView();
		
		setBackgroundResource(R.drawable.stats_bg);
		
		heartGrey = ContextCompat.getDrawable(context, R.drawable.heart_grey);
		heartRed = ContextCompat.getDrawable(context, R.drawable.heart_red);
		plus = ContextCompat.getDrawable(context, R.drawable.ic_plus);
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(15, 0, 15, 0);
		this.setLayoutParams(lp);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}
	
	public void setLife(int life){
		//Make sure life is not below 0
		if(life <= 0){
			new Logger(this).w("Cannot set life to a value less than zero" + life);
			life = 0;
		}
		
		// There is no upper clamp. A life above initialLife makes lostLives negative, so no grey
		// hearts are drawn.
		this.lifeCounter = life;
		
		updateView();
	}
	
	public void resetLife(int startLife){
		this.initialLife = startLife;
		this.lifeCounter = initialLife;
		
		updateView();
	}
	
	/**
	 * This method makes sure the current displayed hearts count matches the life the user has.
	 * It called for adding or removing displayed heart images in the layout.
	 */
	private void updateView(){
		this.removeAllViews();
		
		// 1. Put only red hearts in first
		for(int i=0;i<lifeCounter;i++){
			this.addView(getImageView(heartRed, ITEM_PADDING));
		}
		
		//Number of lost hearts is the max initial life minus current displayed lives
		int lostLives = initialLife - this.lifeCounter;
		
		// 2.Put only grey hearts next 
		for(int i=0;i<lostLives;i++){
			this.addView(getImageView(heartGrey, ITEM_PADDING));
		}
	}
	
	private ImageView getImageView(Drawable drawable, int padding){
		ImageView img = new ImageView(this.getContext());
		img.setImageDrawable(drawable);
		img.setPadding(padding, 0, 0, 0);
		return img;
	}
	
}
