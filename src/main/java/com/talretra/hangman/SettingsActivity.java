/*
 * Settings screen that shows the main preference list under a custom toolbar and applies a
 * language change to the running screen. The nested fragment handles preference clicks and
 * changes, and posts each change as a key/value event on a private static EventBus. The activity
 * registers on that bus in onCreate and unregisters in onDestroy, and switches the localization
 * delegate when the language key arrives. A static games helper, created by each new activity, is
 * shared with the fragment for sign-in and sign-out, and activity results are forwarded to it.
 * Context, application context and resources are all wrapped by the delegate so strings resolve in
 * the chosen language.
 */
package com.talretra.hangman;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.crashlytics.android.Crashlytics;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.googlegames.GamesHelper;
import com.talretra.hangman.util.logs.Logger;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Holds the last language value the fragment saw change; static, so it outlives any single
     * activity or fragment instance.
     */
    private static String          lastLangUpdate        = "";
    /**
     * A private bus, separate from EventBus's default instance, so only this activity and its
     * fragment exchange these events; it is static so the static nested fragment can post to it
     * without an activity reference.
     */
    private static EventBus        bus                   = new EventBus();
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    /**
     * Static so the static nested fragment can reach it; replaced each time an activity is
     * created, so it points at the most recent settings screen.
     */
    private static GamesHelper gamesHelper;

    /**
     * Carries one preference change from the fragment to the activity; value is the raw new value
     * given to the change listener, so its type depends on the preference (cast to boolean for the
     * social checkbox, to String for the language).
     */
    public static class SettingsPrefChangeEvent {
        private String key;
        private Object value;

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        public SettingsPrefChangeEvent(String key, Object value) {

            this.key = key;
            this.value = value;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // Registered before the fragment is added, so the activity is listening by the time any
        // preference can change.
        bus.register(this);
        gamesHelper = new GamesHelper(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fills the root content view with the fragment; the fragment then inserts its toolbar
        // into that view's parent.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MainSettingsFragment())
                .commit();
    }


    /**
     * Under EventBus's default thread mode this runs on the posting thread, synchronously inside
     * onPreferenceChange and before the new value is saved, which is why the value is taken from
     * the event rather than read from shared preferences.
     */
    @Subscribe
    public void onPrefChange(SettingsPrefChangeEvent event) {
        Logger log = new Logger(this);
        String langKey = getApplicationContext().getString(R.string.pref_key_lang);
        log.d("on shared pref change " + event.getKey());
        // Only the language key is acted on; other keys are just logged. A non-empty value such as
        // "fr" switches the delegate, while an empty string leaves the current language unchanged.
        if(event.getKey().equals(langKey)) {
            log.d("changed lang! updating delegate");
            String value = (String)event.getValue();
            if(!value.isEmpty()) {
                log.i("Updating language to " + value + " after preferences changed");
                localizationDelegate.setLanguage(getApplicationContext(), value);
            }
        }
    }

    /**
     * This fragment shows the main preferences.
     */
    public static class MainSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener,Preference.OnPreferenceChangeListener {

        private Toolbar bar;
        private Logger log;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            log = new Logger(this);
            // The toolbar goes into the parent of the activity's content view, not into this
            // fragment's own view, so it sits above the preference list in the window; after
            // recreation bar stays null.
            ViewGroup mainContent = (ViewGroup) getActivity().findViewById(android.R.id.content);
            ViewGroup root = (ViewGroup) mainContent.getParent();
            if(savedInstanceState == null) { // only create the toolbar the first time, not after rotation
                // Inflated against root for its layout params but not attached, so the addView
                // call below decides its position.
                bar = (Toolbar) LayoutInflater.from(getActivity())
                        .inflate(R.layout.settings_toolbar, root, false);
                log.d("adding top toolbar (" + savedInstanceState + ")");
                root.addView(bar, 0); // insert at top

                bar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow closes the whole settings screen, not just this fragment.
                        getActivity().finish();
                    }
                });
                bar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.c_green_darkier));
                mainContent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.c_green_darker));
            }


            // With false, XML defaults are written only if they have never been applied before, so
            // values the user already chose are kept; this runs before inflation so the
            // preferences show stored values.
            PreferenceManager.setDefaultValues(getActivity(), R.xml.pref_main, false);

            addPreferencesFromResource(R.xml.pref_main);

            // Each lookup assumes the key exists in pref_main; only these three preferences get
            // listeners.
            Preference button = findPreference(getString(R.string.pref_key_signin));
            button.setOnPreferenceClickListener(this);
            findPreference(getString(R.string.pref_key_enable_soical))
                    .setOnPreferenceChangeListener(this);
            // get a handler to the lang preference setting
            findPreference(getString(R.string.pref_key_lang)).setOnPreferenceChangeListener(this);


        }

        /**
         * Every click is logged to analytics, but only the sign-in entry triggers an action;
         * returning true marks the click as handled.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            log.d("Settings recorded click from key " + preference.getKey());
            HangmanAnalytics.getInstance().LogClick("Settings","Clicked " + preference.getKey());
            if(preference.getKey().equals(getString(R.string.pref_key_signin))) {
                log.i("User clicked sign in");
                gamesHelper.signIn();
            }

            return true;
        }

        /**
         * Every change is broadcast before any key-specific work, so the activity receives the
         * language change as well; returning true in all cases lets the preference store the new
         * value.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            bus.post(new SettingsPrefChangeEvent(preference.getKey(), newValue));
            log.d("Settings recorded pref change from key " + preference.getKey() + " with value " + newValue);
            HangmanAnalytics.getInstance().LogClick("Settings","Changed " + preference.getKey());
            if(preference.getKey().equals(getString(R.string.pref_key_enable_soical))) {
                boolean isEnabled = (boolean)newValue;
                log.i("Social enable checkbox has changed, new value: " + isEnabled);
                // Only unchecking signs out; checking the box again does nothing here.
                if(!isEnabled) {
                    gamesHelper.signOut();
                    Toast.makeText(getActivity(),"Signed out from google games",Toast.LENGTH_SHORT).show();
                }
            } else if(preference.getKey().equals(getString(R.string.pref_key_lang))) {
                String lang = (String) newValue;
                log.i("Changed language to: " + lang);
                // Kept in the static field, which survives this fragment being recreated.
                lastLangUpdate = lang;
            }

            return true;
        }
    }

    /**
     * Forwards every result to the games helper after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gamesHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The bus is static: a destroyed screen must not take the next screen's language change.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        localizationDelegate.onResume(this);
    }

    /**
     * Set the Context to wrap for Localization
     *
     * @param base {@link Context} to wrap
     * @see LocalizationActivityDelegate#attachBaseContext(Context)
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
    }

    /**
     * Get the Application Context with wrapping
     *
     * @return {@link Context} of Application with Locale
     * @see LocalizationActivityDelegate#getApplicationContext(Context)
     */
    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    /**
     * Get Resources for Activity with Wrapping Locale
     *
     * @return {@link Resources} of Activity with Locale
     * @see LocalizationActivityDelegate#getResources(Resources)
     */
    @Override
    public Resources getResources() {
        return localizationDelegate.getResources(super.getResources());
    }
}
