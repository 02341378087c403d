/*
 * Shows a short text with a burst effect from the SmallBang library and then fades it out. The
 * view starts fully transparent. showText sets the text and starts the burst, and the view becomes
 * opaque when the burst starts. After the burst ends, the view waits 700 ms and then fades over
 * 500 ms.
 */
package com.talretra.hangman.game.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import com.talretra.hangman.util.fontviews.FontTextView;

import xyz.hanks.library.SmallBang;
import xyz.hanks.library.SmallBangListener;

public class TextAnimationView extends FontTextView {

    private static final int BANG_RADIUS_SIZE = 300;
    private static final int ANIM_WAIT_DURATION = 700;
    private static final int ANIM_DURATION = 500;

    private SmallBang bangAnimation;

    public TextAnimationView(Context context) {
        this(context, null);
    }

    public TextAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setText("Animation Text!");

        // In the layout editor no burst is attached and the alpha stays at its default, so the
        // placeholder text is visible for preview.
        if (!isInEditMode()) {
            // init "Small Bang" animation
            bangAnimation = SmallBang.attach2Window(getActivity());
            setAlpha(0);
        }
    }

    public void showText(String text){
        setText(text);
        bangAnimation.bang(this, BANG_RADIUS_SIZE, new SmallBangListener() {
            @Override
            public void onAnimationStart() {
                // Cancelling any running fade first keeps an earlier showText from making the new
                // text vanish midway.
                clearAnimation();
                animate().cancel();
            setAlpha(1);
            }

            @Override
            public void onAnimationEnd() {
                animateFade();
            }
        });
    }

    private void animateFade() {

        // ViewPropertyAnimator starts on its own at the next frame, so no start call is needed.
        animate().alpha(0)
                .setDuration(ANIM_DURATION)
                .setStartDelay(ANIM_WAIT_DURATION);
    }

    // walk the context wrappers to find the hosting activity
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Returns null when no Activity wraps the context.
        return null;
    }
}
