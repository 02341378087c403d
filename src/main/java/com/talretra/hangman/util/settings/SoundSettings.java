/*
 * Reads the music and sound-effect switches from the default shared preferences, treating each as
 * on when no value is stored.
 */
package com.talretra.hangman.util.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talretra.hangman.R;

public class SoundSettings
{

    /**
     * Kept for the object's lifetime because the resource keys are resolved to strings on every
     * read.
     */
    private Context context;
    private int KEY_MAIN = R.xml.pref_main;
    private int KEY_MUSIC = R.string.pref_key_enable_music;
    private int KEY_SFX = R.string.pref_key_enable_sfx;

    public SoundSettings(Context context)
    {
        this.context = context;
    }

    public boolean isSFXEnabled()
    {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(context.getString(KEY_SFX), true);
    }

    public boolean isMusicEnabled()
    {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(context.getString(KEY_MUSIC), true);
    }

    /**
     * Applies the XML defaults before each read; with readAgain false, Android does this only once
     * for the app's preferences.
     */
    private SharedPreferences getPreferences()
    {
        PreferenceManager.setDefaultValues(context, KEY_MAIN, false);
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
