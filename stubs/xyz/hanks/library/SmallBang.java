/*
 * Only scales the view up, unlike the SmallBang library, which also draws a burst of dots around
 * it.
 */
package xyz.hanks.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Small replacement for SmallBang (not served here; see README): a bang pops the view up from
 * a point to its full size, the further the larger the radius.
 */
public class SmallBang {
    private static final long BANG_DURATION = 400;
    private final Activity activity;

    private SmallBang(Activity activity) {
        this.activity = activity;
    }

    public static SmallBang attach2Window(Activity activity) {
        return new SmallBang(activity);
    }

    public void bang(View view, float radius, final SmallBangListener listener) {
        float startScale = Math.max(0.1f, 1 - radius / Math.max(1, activity.getResources().getDisplayMetrics().widthPixels));
        ObjectAnimator pop = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, startScale, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale, 1));
        pop.setDuration(BANG_DURATION);
        pop.setInterpolator(new OvershootInterpolator());
        pop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        });
        listener.onAnimationStart();
        pop.start();
    }
}
