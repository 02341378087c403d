/*
 * Draws the hangman figure for the player's remaining life as a single image inside a frame. For
 * each supported starting life, an image array maps lost lives to drawables, and changeManDraw can
 * swap in a second image set. setStartingLife must be called before setLife or resetLife, because
 * the image index is the starting life minus the current life and the array is looked up by the
 * starting life. A life of 0 or below always shows the dead image.
 */
package com.talretra.hangman.game.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;

import java.util.HashMap;
import java.util.Map;

public class GameManView extends FrameLayout {

	/**
	 * The only child of this frame; every life change just swaps its drawable.
	 */
	private ImageView man;
	/**
	 * Stays -1 until setStartingLife is called, and it must match one of the manRes keys (4 to 8)
	 * before a positive life is drawn.
	 */
	private int startingLife = -1;
	private int life = -1;

	/**
	 * Used for a life of 0 or below, outside the per-life arrays.
	 */
	private int manDead = R.drawable.man_dead;
	// drawables for each starting life, indexed by lost life
	protected Map<Integer, int[]> manRes = new HashMap<Integer, int[]>();

	public GameManView(Context context) {
		this(context, null);
	}

	public GameManView(Context context, AttributeSet attrs) {

		super(context, attrs);
		
		init(context);

	}

	/**
	 * Each array's length equals its key, so lost-life indexes 0 to key-1 cover lives key down to
	 * 1, and losing the last life falls through to manDead. Some entries repeat a drawable so that
	 * larger starting lives still end on man6.
	 */
	protected void initializeDrawables(){
        manRes.put(4, new int[]{
                R.drawable.man1,
                R.drawable.man4,
                R.drawable.man5,
                R.drawable.man6});

        manRes.put(5, new int[]{
                R.drawable.man1,
                R.drawable.man3,
                R.drawable.man4,
                R.drawable.man5,
                R.drawable.man6});

        manRes.put(6, new int[]{
                R.drawable.man1,
                R.drawable.man2,
                R.drawable.man3,
                R.drawable.man4,
                R.drawable.man5,
                R.drawable.man6});

        manRes.put(7, new int[]{
                R.drawable.man1,
                R.drawable.man2,
                R.drawable.man2,
                R.drawable.man3,
                R.drawable.man4,
                R.drawable.man5,
                R.drawable.man6});

        manRes.put(8, new int[]{
                R.drawable.man1,
                R.drawable.man2,
                R.drawable.man2,
                R.drawable.man3,
                R.drawable.man4,
                R.drawable.man4,
                R.drawable.man5,
                R.drawable.man6});
	}

    /**
     * Replaces every set with the alternate images. The visible image only changes on the next
     * setLife or resetLife, because this method does not redraw.
     */
    public void changeManDraw(){
        manRes.clear();

        manRes.put(4, new int[]{
                R.drawable.op_man1,
                R.drawable.op_man3,
                R.drawable.op_man5,
                R.drawable.op_man7});

        manRes.put(5, new int[]{
                R.drawable.op_man1,
                R.drawable.op_man3,
                R.drawable.op_man4,
                R.drawable.op_man5,
                R.drawable.op_man7});

        manRes.put(6, new int[]{
                R.drawable.op_man1,
                R.drawable.op_man3,
                R.drawable.op_man4,
                R.drawable.op_man5,
                R.drawable.op_man6,
                R.drawable.op_man7});

        manRes.put(7, new int[]{
                R.drawable.op_man1,
                R.drawable.op_man2,
                R.drawable.op_man3,
                R.drawable.op_man4,
                R.drawable.op_man5,
                R.drawable.op_man6,
                R.drawable.op_man7});

        manRes.put(8, new int[]{
                R.drawable.op_man1,
                R.drawable.op_man2,
                R.drawable.op_man3,
                R.drawable.op_man4,
                R.drawable.op_man5,
                R.drawable.op_man5,
                R.drawable.op_man6,
                R.drawable.op_man7});
    }

    private void init(Context context){
		man = new ImageView(context);

		this.addView(man);

        initializeDrawables();
	}

	/**
	 * Clamps life into the range 0 to startingLife, so the image index never goes negative.
	 */
	public void setLife(int life){
		//Make sure life is not below 0
		if(life <= 0){
			new Logger(this).w("Cannot set life to a value less than zero" + life);
			life = 0;
		}

        // A life at or above the starting life is drawn as the first image, index 0.
        if(life >= this.startingLife){
            new Logger(this).w("Cannot set life to a value less than zero" + life);
            life = this.startingLife;
        }

		this.life = life;
		updateViewLife();
	}
	
	/**
	 * Shows the first image of the current set. It needs setStartingLife to have been called
	 * first.
	 */
	public void resetLife(){
		this.life = this.startingLife;
		
		updateViewLife();
	}
	
	public void setStartingLife(int startingLife){
		this.startingLife = startingLife;
	}
	
	/**
	 * This method makes sure the displayed hangman image matches the life the user has.
	 */
	private void updateViewLife(){
		// Resolves the resource id from getDrawable on every update, so a set swapped by
		// changeManDraw is used here.
		man.setImageDrawable(ContextCompat.getDrawable(getContext(), getDrawable()));
	}

	private int getDrawable(){
		int drawable;

		// A life of 0 skips the arrays entirely, which covers the lost-life index equal to
		// startingLife.
		if(life <= 0){
			drawable = manDead;
		}else {
			// Example: starting life 6 with 4 left gives index 2, which is man3. Starting life 7
			// with 5 left also gives index 2, which is man2.
			int imgIndex = startingLife - life;
			drawable = manRes.get(startingLife)[imgIndex];
		}

		return drawable;
	}
	
}
