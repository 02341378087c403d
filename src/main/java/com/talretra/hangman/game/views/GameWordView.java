/*
 * Renders a word as a row of letter cells separated by fixed-size spacers. Each cell shows its
 * letter only once revealed, or on request shows every hidden letter in yellow. setGameLetters
 * stores the list and estimates the row width from dimension resources. When that estimate exceeds
 * the screen width, every letter cell shrinks to an equal share of the space left after the
 * spacers, and drawLetters then replaces all children. The stored list lets setWordLanguage and
 * showMissingLetters redraw the same word with new settings.
 */
package com.talretra.hangman.game.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretra.hangman.R;
import com.talretra.hangman.game.GameLetter;
import com.talretra.hangman.util.logs.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameWordView extends LinearLayout {

    private final int LETTER_LAYOUT = R.layout.game_board_wordview_letter;
    private Logger log = new Logger(this);

    /**
     * Taken once at construction from the default display, so it does not follow later rotation or
     * resizing.
     */
    private int screenWidth;
    /**
     * The dimension is converted from pixels to dp and rounded here, then converted back with
     * convertDPtoPX, so the spacer width can differ from the resource by the rounding. For
     * example, 9px at density 2 becomes 5dp (4.5 rounded) and then 10px.
     */
    private int SPACE_WIDTH_DP = Math.round(getResources().getDimension(R.dimen.game_letter_space) / getResources().getDisplayMetrics().density);
    private List<GameLetter> currentLetters;
    private String wordLanguage;

    public GameWordView(Context context) {
        this(context, null);
    }

    public GameWordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        currentLetters = new ArrayList<>();
        screenWidth = calcScreenWidth();
    }

    /**
     * Redraws with showMissing false, so missing letters shown earlier are hidden again.
     */
    public void setWordLanguage(String wordLanguage) {
        this.wordLanguage = wordLanguage;

        // refresh word view, could be needed if the language has changed
        setGameLetters(currentLetters);
    }

    public void setGameLetters(List<GameLetter> letters) {
        setGameLetters(letters, false);
    }

    public void setGameLetters(List<GameLetter> letters, boolean showMissing) {

        currentLetters = letters;
        TextView letterView;
        List<TextView> letterViews = new ArrayList<>();
        int layoutWidth = calcLayoutWidth();
        // Example: 10 letters, letter width 30px plus padding 6px, spacer 8px gives 10*36 + 9*8 =
        // 432px. On a 400px screen this is true, and each cell gets (400 - 72) / 10 = 32px.
        boolean isLettersOutOfScreen = layoutWidth > screenWidth;
        int maxLetterWidth = 0;
        if (isLettersOutOfScreen) {
            maxLetterWidth = calcMaxLetterWidth();
        }

        log.d("screen size: " + screenWidth + " layoutSize: " + layoutWidth + " need to use max letter size: " + isLettersOutOfScreen);

        // create views for each GameLetter
        for (GameLetter gameLetter : letters) {

            letterView = makeLetter(gameLetter, showMissing, isLettersOutOfScreen, maxLetterWidth);

            letterViews.add(letterView);
        }

        // move views to the main layout
        drawLetters(letterViews);
    }

    public void showMissingLetters() {
        setGameLetters(currentLetters, true);
    }

    private int calcScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    private int calcLayoutWidth() {

        float oneLetterWidth = getResources().getDimension(R.dimen.game_letter_width) + getResources().getDimension(R.dimen.game_letter_padding);
        float lettersWidth = oneLetterWidth * currentLetters.size();
        // An empty list gives a negative width (minus one spacer), which is never above the screen
        // width, so calcMaxLetterWidth and its division by the letter count are not reached.
        int spaceWidth = ((currentLetters.size() - 1) * convertDPtoPX(SPACE_WIDTH_DP));
        return (int) (spaceWidth + lettersWidth);
    }

    private Space makeSpacer(int width) {
        Space sp = new Space(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        sp.setLayoutParams(lp);

        return sp;
    }

    /**
     * Calculate the max width for each letter when there isn't enough room
     */
    private int calcMaxLetterWidth() {
        int spacesSize = (currentLetters.size() - 1) * convertDPtoPX(SPACE_WIDTH_DP);
        int justLettersSize = screenWidth - spacesSize;
        // Integer division drops the remainder, so the cells can fall a few pixels short of the
        // full screen width.
        int maxLetterWidth = justLettersSize / currentLetters.size();
        log.d("finish calc max letter widht, result: " + maxLetterWidth);
        return maxLetterWidth;
    }


    private TextView makeLetter(GameLetter letter, boolean showMissing, boolean isLettersOutOfScreen, int maxLetterWidth) {
        TextView letterView;

        // Space entries get a plain TextView with no layout params set here and none of the letter
        // styling, so they take their text's natural width even in a shrunk row.
        if (letter.isSpace()) {
            letterView = new TextView(getContext());
            letterView.setText(" ");
        } else {

            letterView = (TextView) inflate(getContext(), LETTER_LAYOUT, null);
            letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.game_font_size));
            // A hidden letter still holds a space, so the cell keeps one line of text height.
            letterView.setText(" ");
            if (isLettersOutOfScreen) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        maxLetterWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                letterView.setLayoutParams(lp);
                // Padding is cleared so the whole narrowed width is left for the glyph.
                letterView.setPadding(0, 0, 0, 0);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelOffset(R.dimen.game_letter_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                letterView.setLayoutParams(lp);
            }

            if (letter.isRevealed()) {
                letterView.setText(String.valueOf(letter.getLetter()));
            } else if (showMissing) {
                letterView.setText(String.valueOf(letter.getLetter()));
                letterView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_yellow));
            }
        }

        return letterView;
    }

    private void drawLetters(List<TextView> letters) {

        // Reversing only the local list changes the child order; the stored GameLetter list keeps
        // its order.
        if (shouldReverse())
            Collections.reverse(letters);

        // clear old views
        removeAllViews();

        for (TextView letter : letters) {

            // After removeAllViews the count is zero, so a spacer goes before every letter but the
            // first: n letters give n-1 spacers, matching the width estimate.
            if (getChildCount() != 0) {
                addView(makeSpacer(convertDPtoPX(SPACE_WIDTH_DP)));
            }

            addView(letter);
        }

    }

    private int convertDPtoPX(int dp) {
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                r.getDisplayMetrics());
    }

    /**
     * The language is only compared on devices below API 17. There, for the code "iw" (Hebrew in
     * java.util.Locale), the cells are added in reverse so the word reads right to left.
     */
    private boolean shouldReverse() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                wordLanguage.equals("iw");
    }
}
