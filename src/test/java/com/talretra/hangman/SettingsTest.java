package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    @Test
    public void hebrewChosenInSettingsGivesAHebrewKeyboardAndHebrewWords() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_settings).performClick();
        Intent settingsIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        controller.pause().stop();

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        choose(settings.get(), R.string.pref_key_lang, "iw");
        pass(300);
        settings.get().finish();
        controller.restart().start().resume();
        pass(500);

        MainActivity hebrew = controller.get();
        assertEquals("משחק חופשי", ((Button) hebrew.findViewById(R.id.menu_button_start_freeplay_game)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, hebrew.getApplicationContext().getResources().getConfiguration().getLayoutDirection());
        hebrew.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        assertEquals("iw", wordInPlay(hebrew).getLanguage());
        assertTrue(key(hebrew, 'א').isShown());
    }

    private static void choose(SettingsActivity settings, int key, String value) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference preference = (ListPreference) fragment.findPreference(settings.getString(key));
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }
}
