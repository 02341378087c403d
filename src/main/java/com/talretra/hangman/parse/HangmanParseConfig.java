/*
 * Gives read access to remote Parse config values with caller defaults, through a lazily created
 * single instance. Before initInBackground is called, every getter returns its default without
 * touching Parse. After it, getters read ParseConfig's current config, which the background fetch
 * updates. A registered listener hears once the fetch ends, whether it succeeded or not.
 */
package com.talretra.hangman.parse;

import com.talretra.hangman.util.logs.Logger;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;

public class HangmanParseConfig {

    private static HangmanParseConfig instance = null;
    /**
     * Set as soon as the fetch starts, so reads made before it finishes already go to
     * ParseConfig.getCurrentConfig.
     */
    private boolean initCalled = false; // we need this because we want to return default value and not crash in case init wasnt called
    private final Logger log = new Logger(this);
    private ConfigLoadListener listener;


    private HangmanParseConfig() {
        // Exists only to defeat instantiation.
    }

    public static HangmanParseConfig getInstance() {
        if (instance == null) {
            instance = new HangmanParseConfig();
        }

        return instance;
    }

    private ParseConfig getConfig() {

        return initCalled ? ParseConfig.getCurrentConfig() : null;
    }

    public int getInt(String key, int defaultValue) {
        // For example, getInt("k", 3) returns 3 before init; after it, 3 still comes back when the
        // current config lacks that key.
        return initCalled ? getConfig().getInt(key, defaultValue) : defaultValue;
    }

    public double getDouble(String key, double defaultValue) {
        return initCalled ? getConfig().getDouble(key, defaultValue) : defaultValue;
    }

    /**
     * download new config file in background
     */
    public void initInBackground() {
        init();
    }

    private void init() {

        // mark init as called
        initCalled = true;

        // Load config asynchronously
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    log.d("Yay! Config was fetched from the server.");
                } else {
                    log.e("Failed to fetch. Using Cached Config.", e);
                }

                // The listener is read when the callback runs, so one set after initInBackground
                // but before the fetch ends is still called. It is called on failure too, and the
                // current config then stays whatever Parse had cached.
                if (listener != null) {
                    listener.onLoad();
                }
            }
        });
    }

    public void setOnLoadListener(ConfigLoadListener listener) {
        this.listener = listener;
    }

    public interface ConfigLoadListener {
        void onLoad();
    }
}
