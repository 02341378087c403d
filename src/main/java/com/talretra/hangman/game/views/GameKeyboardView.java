package com.talretra.hangman.game.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import com.talretra.hangman.R;

import java.util.Random;

/**
 * This class maintains the global keyboard inside the game
 */
public class GameKeyboardView extends LinearLayout{


	/**
	 * Every character of this string resource becomes one keyboard button.
	 */
	private int abc_code = R.string.game_keyboard_letters;
	private final int ROWS = 3;
	private OnKeyListener listener;
	private boolean enabled = true;
	
	public GameKeyboardView(Context context) {
		super(context);
		inflateKeyboard();
	}

	public GameKeyboardView(Context context, AttributeSet attrs){
		super(context, attrs);
		inflateKeyboard();
	}
	
	public void setListener(OnKeyListener listener){
		this.listener = listener;
	}
	
	public void resetKeyboard(){
		enabled = true;
		// This rebuilds every button, which clears the disabled state and the colours and assigns
		// new random ids.
		inflateKeyboard();
	}
	
	private void onKey(char letter, int btnId){
		// Key presses are dropped after disable() or while no listener is set.
		if(enabled && listener != null)	listener.onKey(letter, btnId);
	}

	
	//When used decided the word was not inside the board
	//Or game finished
	public void disable(){
		// This blocks key events and clickButton only. The buttons still look enabled until
		// resetKeyboard.
		enabled = false;
	}
	
	public void clickButton(int btnId, boolean successful){
		if(enabled){
			// Button ids are random, so the button is looked up by the id given to the listener.
			// If no button is found, nothing happens.
			Button b = (Button) findViewById(btnId);
			if(b != null){
				b.setEnabled(false);
				if(successful) b.setTextColor(getResources().getColor(R.color.color_letter_success));
				else b.setTextColor(getResources().getColor(R.color.color_letter_failure));
			}	
		}
	}
	
	private void inflateKeyboard(){
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.BOTTOM);

		makeKeyboard(this, 
						getContext().getString(abc_code).toCharArray());//Keyboard
	}
	
	/**
	 * MakeKeyboard method creates an inner layout of rows and columns.
	 * It divides the available letters into all given rows.
	 * For example, if we have 28 Letters and 2 rows we will create 2 rows each with 14 letters inside 
	 * @param father - the layout containing all rows
	 * @param letters - the letters to put inside rows
	 */
	private void makeKeyboard(ViewGroup father, char[] letters){
		// The old rows are removed first so that rebuilding the keyboard does not stack new rows
		// under them.
		father.removeAllViews();
		int letterIndex = 0;
		
		for(int rowIndex = 0;rowIndex < ROWS;rowIndex++){
			/*this is were the magic happens, we can divide the amount of letters to all given rows*/
			//We just find the amount of letter to put in current row based on 
			//The remaining letters divided by remaining rows
			//For example (we have 28 remaining letters and only 1 remaining row to fill)
			//We have to put in the last row 28/1 => 28 letters in it
			int lettersToPutInRow = (letters.length-letterIndex) / (ROWS-rowIndex);
			
			LinearLayout rowLayout = makeRow();
			
			//Add side space
			rowLayout.addView(makeSpace());
			
			for(int k=0;k<lettersToPutInRow;k++){
				//add letters to current row
				rowLayout.addView(makeButton(letters[letterIndex]));
				letterIndex++;
			}
			
			//Add side space
			rowLayout.addView(makeSpace());
			
			//add current row to father
			father.addView(rowLayout);
		}
	}
	
	private LinearLayout makeRow(){
		LinearLayout row = new LinearLayout(getContext());
		
		row.setLayoutParams(
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.game_keyboard_row_height)));
		
		return row;
	}
	
	private Space makeSpace(){
		Space space = new Space(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Side spaces weigh slightly more than the weight-1 buttons, so each row is padded at both
		// ends.
		lp.weight = 1.1f;
		space.setLayoutParams(lp);
		return space;
	}
	
	private Button makeButton(char letter){

		Button btn = (Button) View.inflate(getContext(), R.layout.game_keyboard_button, null);
		
		/* Button Layout settings */ 
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		int spacing = convertDPtoPX(3);
		lp.setMargins(spacing, spacing, spacing, spacing);
		btn.setLayoutParams(lp);
		
		/* Button text settings (Font and inside text) */
		btn.setText(String.valueOf(letter));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.game_font_size));
		
		/* Button event settings */
		btn.setId(new Random().nextInt(1000001));//set random ID for button from 0 to 1 million
		
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Button b = (Button) v;
				// The button's text is the single letter set in makeButton, so its first char is
				// the key pressed.
				GameKeyboardView.this.onKey(b.getText().charAt(0), b.getId());
			}
		});
		
		return btn;
	}
	
	/**
	 * This method converts dp unit to equivalent pixels, depending on device density. 
	 * 
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @return An int value to represent px equivalent to dp depending on device density
	 */
	private int convertDPtoPX(int dp){
		Resources r = getContext().getResources();
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
	
	public interface OnKeyListener{
		public void onKey(char letter, int btnId);
	}
	
}
