/*
 * Drives the settings screen the way a user would, but through each preference's change listener,
 * and checks the effects on the main screen. A language choice must reach the menu text, the
 * layout direction, the words dealt and the keyboard. Unchecked music and effect boxes must
 * silence the soundtrack and key clicks. Sign-in and the social box must connect and disconnect
 * the games helper. Choosing the current language must keep the screen, while a new language on a
 * second visit must replace it.
 */
package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.Button;

import com.talretra.hangman.util.googlegames.GamesHelper;
import com.talretra.hangman.util.sound.BaseSound;
import com.talretra.hangman.util.sound.SoundClick;
import com.talretra.hangman.util.sound.Soundtrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    @Test
    public void hebrewChosenInSettingsGivesAHebrewKeyboardAndHebrewWords() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.menu_button_settings).performClick();
        // The settings button only starts an intent, which Robolectric records instead of
        // launching, so the test builds the settings activity itself from that same intent.
        Intent settingsIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // The main screen is paused and stopped as it would be under the settings screen, so the
        // restart below resumes it after the new language has been stored.
        controller.pause().stop();

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        // Stores "iw" only if the preference's listener accepts it, as a real selection would.
        choose(settings.get(), R.string.pref_key_lang, "iw");
        pass(300);
        settings.get().finish();
        controller.restart().start().resume();
        pass(500);

        // Taken again from the controller rather than from activity, because a language change can
        // replace the activity instance.
        MainActivity hebrew = controller.get();
        assertEquals("משחק חופשי", ((Button) hebrew.findViewById(R.id.menu_button_start_freeplay_game)).getText().toString());
        // Read from the application context, so this checks that the language reached app-wide
        // resources and not only the activity's.
        assertEquals(View.LAYOUT_DIRECTION_RTL, hebrew.getApplicationContext().getResources().getConfiguration().getLayoutDirection());
        hebrew.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        assertEquals("iw", wordInPlay(hebrew).getLanguage());
        assertTrue(key(hebrew, 'א').isShown());
    }

    @Test
    public void musicAndSoundEffectsPlayOnlyWhileTheirBoxesAreChecked() throws Exception {
        MainActivity activity = startApp();
        // The soundtrack is already playing on the menu right after start.
        assertTrue(playing(Soundtrack.getInstance(activity)));
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        key(activity, 'q').performClick();
        assertTrue(playing(SoundClick.getInstance(activity)));
        activity.onBackPressed();
        pass(1500);
        controller.pause().stop();
        // Stopping the main screen after leaving the game stops the music.
        assertFalse(playing(Soundtrack.getInstance(activity)));

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        check(settings.get(), R.string.pref_key_enable_music, false);
        check(settings.get(), R.string.pref_key_enable_sfx, false);
        settings.get().finish();
        controller.restart().start().resume();
        // The same activity reference is reused here because no language changed; with the music
        // box unchecked, resuming must not restart the soundtrack.
        assertFalse(playing(Soundtrack.getInstance(activity)));
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        key(activity, 'q').performClick();
        assertFalse(playing(SoundClick.getInstance(activity)));
    }

    @Test
    public void signInConnectsUncheckingSocialSignsOutAndTheSameLanguageKeepsTheScreen() throws Exception {
        startApp();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
        Preference signIn = fragment.findPreference(settings.get().getString(R.string.pref_key_signin));
        // The sign-in preference is clicked by calling its click listener directly.
        signIn.getOnPreferenceClickListener().onPreferenceClick(signIn);
        GamesHelper gamesHelper = (GamesHelper) field(settings.get(), "gamesHelper");
        // True straight after the click because the api client here connects synchronously
        // whenever a network is up.
        assertTrue(gamesHelper.isConnected());

        check(settings.get(), R.string.pref_key_enable_soical, false);
        assertFalse(gamesHelper.isConnected());
        assertEquals("Signed out from google games", ShadowToast.getTextOfLatestToast());

        SettingsActivity screen = settings.get();
        // Choosing the language already in effect must not recreate the screen; idle() first lets
        // any pending main-looper work run, so a recreate would show up in the check below.
        choose(screen, R.string.pref_key_lang, "en");
        idle();
        assertSame(screen, settings.get());
    }

    @Test
    public void aLanguageChosenOnASecondVisitChangesThatScreen() throws Exception {
        startApp();
        // A complete first visit, created and destroyed, so that the choice below is made on a
        // second settings instance.
        Robolectric.buildActivity(SettingsActivity.class).setup().pause().stop().destroy();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = settings.get();
        choose(screen, R.string.pref_key_lang, "iw");
        idle();
        // settings.get() only returns a different instance if choosing the language recreated the
        // screen.
        assertNotSame(screen, settings.get());
    }

    /**
     * Reads BaseSound's private MediaPlayer by reflection; a sound whose player field is null
     * makes this throw NullPointerException.
     */
    private static boolean playing(BaseSound sound) throws Exception {
        Field player = BaseSound.class.getDeclaredField("player");
        player.setAccessible(true);
        return ((MediaPlayer) player.get(sound)).isPlaying();
    }

    /**
     * Sets the box only when there is no change listener or the listener accepts the value, so a
     * change the listener rejects leaves the box as it was.
     */
    private static void check(SettingsActivity settings, int key, boolean checked) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference preference = (CheckBoxPreference) fragment.findPreference(settings.getString(key));
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        if (listener == null || listener.onPreferenceChange(preference, checked)) {
            preference.setChecked(checked);
        }
    }

    /**
     * Unlike check, this expects the list preference to have a change listener; without one it
     * throws NullPointerException.
     */
    private static void choose(SettingsActivity settings, int key, String value) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference preference = (ListPreference) fragment.findPreference(settings.getString(key));
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }
}
