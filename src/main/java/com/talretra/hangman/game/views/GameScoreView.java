/*
 * Shows a score as two colored parts: the word "score" in a lighter translucent grey and the
 * number in a darker one. It can also count the number from an old value to a new one over one
 * second. Every text change goes through formatText, whether it comes from the animator, showScore
 * or the constructor. formatText builds a spanned string from the two colors the constructor
 * reads, so those fields must be set before the constructor's first setText.
 */
package com.talretra.hangman.game.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretra.hangman.R;
import com.talretra.hangman.util.fontviews.FontTextView;

/**
 * Score text view
 */
public class GameScoreView extends FontTextView {

    /**
     * Both colors are resolved once in the constructor and reused for every frame of the count
     * animation.
     */
    private int color_grey_dark;
    private int color_grey_light;

    public GameScoreView(Context context) {
        this(context, null);
    }

    public GameScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        color_grey_dark = ContextCompat.getColor(context, R.color.c_transparent_black_hex_10);
        color_grey_light = ContextCompat.getColor(context, R.color.c_transparent_black_hex_6);

        setBackgroundResource(R.drawable.stats_bg);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margins are raw pixels, 15 on each side, and these LinearLayout params only take effect
        // when the parent is a LinearLayout.
        lp.setMargins(15, 0, 15, 0);

        setLayoutParams(lp);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts at a formatted zero so the label shows before any score arrives.
        setText(formatText(0));
    }

    /**
     * For example, showScoreInt(40, 55) runs the text through 40, 41, ... 55 during one second and
     * ends on the exact final value.
     */
    public void showScoreInt(int oldScore, int newScore) {

        animateTextView(oldScore, newScore, this);
    }

    /**
     * The string goes through the private setText overload, so it gets the same "score" prefix and
     * colors as the animated numbers.
     */
    public void showScore(String score) {
        setText(score);
    }

    public void animateTextView(int initialValue, int finalValue, final TextView textview) {

        // ofInt interpolates between the two ints, so a decrease such as 55 to 40 counts down the
        // same way.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int current = (int) valueAnimator.getAnimatedValue();
                // The passed view is formatted with this view's colors, whatever view it is.
                textview.setText(formatText(current));

            }
        });
        valueAnimator.start();
    }

    /**
     * With a String argument this private overload is chosen over TextView.setText(CharSequence),
     * so the CharSequence from formatText reaches the platform method instead of recursing.
     */
    private void setText(String value) {
        setText(formatText(value));
    }

    private CharSequence formatText(int score) {
        return formatText(String.valueOf(score));
    }

    private CharSequence formatText(String score) {

        return TextUtils.concat(
                getColoredString("score", color_grey_light),
                " ",
                getColoredString(score, color_grey_dark));
    }

    private Spannable getColoredString(String text, int color) {
        Spannable coloredText = new SpannableString(text);
        // The span covers the whole text; an empty score string gives a zero-length span from 0 to
        // 0.
        coloredText.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return coloredText;
    }
}
