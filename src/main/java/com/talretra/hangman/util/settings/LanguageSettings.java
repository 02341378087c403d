/*
 * Reports the device's current language and whether it is written right to left, and, as a lazily
 * created singleton, listens for changes to the language preference. The language comes from
 * Locale.getDefault(), not from the stored preference. The listener only logs a debug line when
 * the language key changes.
 */
package com.talretra.hangman.util.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;

import java.util.Locale;

public class LanguageSettings
{
    private static LanguageSettings instance = null;
    private Logger log = new Logger(this);
    /** Held here because preferences keep their listeners only weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener languageListener;

    public static String getCurrentLanguage()
    {
        return getCurrentLocale().getLanguage();
    }

    public static Locale getCurrentLocale()
    {
        return Locale.getDefault();
    }

    public static boolean isRTL()
    {
        boolean result = false;
        String lang = LanguageSettings.getCurrentLanguage();

        // Matches the codes for Hebrew, Arabic, Persian and Urdu, with Java reporting Hebrew as
        // "iw"; a locale of fa_IR gives true and en_US gives false.
        if ("iw".equals(lang) || "ar".equals(lang) || "fa".equals(lang) || "ur".equals(lang))
        {
            result = true;
        }

        return result;
    }

    public static LanguageSettings getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LanguageSettings(context);
        }
        return instance;
    }

    /**
     * The context is used only here and is not kept, so a later getInstance call with another
     * context returns the first instance unchanged.
     */
    private LanguageSettings(Context context)
    {
        PreferenceManager.setDefaultValues(context, R.xml.pref_main, false);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        final String langKey = context.getString(R.string.pref_key_lang);

        settings.registerOnSharedPreferenceChangeListener(languageListener = new SharedPreferences.OnSharedPreferenceChangeListener()
        {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey)
            {
                if (changedKey.equals(langKey))
                {
                    log.d("Changed language preference in settings");
                }
            }
        });
    }
}
