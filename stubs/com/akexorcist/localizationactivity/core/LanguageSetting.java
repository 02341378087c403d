package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Part of the small replacement for LocalizationActivity (not served here; see README): keeps the
 * chosen language in preferences and applies it to the default locale and to a configuration.
 */
final class LanguageSetting {
    private static final String PREFS_NAME = "LocalizationActivity";
    private static final String KEY_LANGUAGE = "language";
    private static String defaultLanguage = Locale.getDefault().getLanguage();

    static void setDefaultLanguage(String language) {
        defaultLanguage = language;
    }

    static Locale getLanguage(Context context) {
        return new Locale(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, defaultLanguage));
    }

    static void setLanguage(Context context, Locale locale) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage()).commit();
    }

    /** Applies the stored language to the context's resources. */
    static Context applyStored(Context context) {
        apply(context.getResources(), getLanguage(context));
        return context;
    }

    static Resources apply(Resources resources, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = resources.getConfiguration();
        if (!locale.equals(config.locale)) {
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
