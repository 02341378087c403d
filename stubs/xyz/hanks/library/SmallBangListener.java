package xyz.hanks.library;

/**
 * Part of the small replacement for SmallBang (not served here; see README): told when a bang
 * starts and ends.
 */
public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}
