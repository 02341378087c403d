package com.akexorcist.localizationactivity.core;

/**
 * Part of the small replacement for LocalizationActivity (not served here; see README): told
 * before and after the language of an activity changes.
 */
public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
