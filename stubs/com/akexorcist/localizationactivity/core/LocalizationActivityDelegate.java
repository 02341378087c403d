/*
 * Keeps one activity in the stored language: onCreate applies it, and onResume compares it with
 * the remembered one. A change tells the listeners before, applies the language to both resources,
 * recreates the activity, then tells the listeners after.
 */
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the small replacement for LocalizationActivity (not served here; see README): keeps one
 * activity in the chosen language and recreates it when the language changes, here or on another
 * screen.
 */
public class LocalizationActivityDelegate {
    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    private Locale currentLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setDefaultLanguage(String language) {
        LanguageSetting.setDefaultLanguage(language);
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {
        currentLanguage = getLanguage(activity);
        LanguageSetting.apply(activity.getResources(), currentLanguage);
    }

    public void onResume(Context context) {
        Locale language = getLanguage(context);
        if (currentLanguage != null && !currentLanguage.equals(language)) {
            changeLanguage(context, language);
        }
    }

    public Locale getLanguage(Context context) {
        return LanguageSetting.getLanguage(context);
    }

    public void setLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        if (!locale.equals(getLanguage(context))) {
            LanguageSetting.setLanguage(context, locale);
            changeLanguage(context, locale);
        }
    }

    public Context attachBaseContext(Context base) {
        return LanguageSetting.applyStored(base);
    }

    public Context getApplicationContext(Context applicationContext) {
        return LanguageSetting.applyStored(applicationContext);
    }

    public Resources getResources(Resources resources) {
        return currentLanguage == null ? resources : LanguageSetting.apply(resources, currentLanguage);
    }

    private void changeLanguage(Context context, Locale language) {
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        currentLanguage = language;
        LanguageSetting.apply(context.getResources(), language);
        LanguageSetting.apply(activity.getResources(), language);
        activity.recreate();
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
    }
}
