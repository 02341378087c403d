/*
 * Application entry point that applies the localization delegate to the base and application
 * contexts, installs multidex, and starts backend and analytics setup on creation. Parse is
 * configured from string resources on the main thread, then initialized on a background thread.
 * The installation is saved and HangmanParseConfig starts loading on that same thread. Analytics
 * agents are registered on a separate thread, and the two threads are not ordered with each other.
 */
package com.talretra.hangman;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.crashlytics.android.Crashlytics;
import com.talretra.hangman.parse.HangmanParseConfig;
import com.talretra.hangman.util.analytics.FabricAnalyticsAgent;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.analytics.IAnalytics;
import com.talretra.hangman.util.analytics.ParseAnalyticsAgent;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.CategorySettings;
import com.parse.Parse;
import com.parse.ParseInstallation;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Application class. Will start the application by initializing all needed objects
 */
public class MainApplication extends Application
{

    /**
     * Created at field initialization so it exists when attachBaseContext runs, before onCreate.
     */
    private LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);
    private Logger log;


    public MainApplication() {
        log = new Logger(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
        // Runs after the base context is attached and before onCreate, so classes in secondary dex
        // files load before startup code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the delegate so the chosen locale is applied again.
        localizationDelegate.onConfigurationChanged(this);
    }

    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initializeApp();
    }

    private void initializeApp() {


        initializeParseServerAsync();
        initializeAnalytics();
        new CategorySettings(getApplicationContext()).refreshAsync();


    }




    private void initializeAnalytics() {
        // Crashlytics starts synchronously on the calling thread, so it is active before the agent
        // thread below begins.
        Fabric.with(this, new Crashlytics());
        new Thread(new Runnable() {
            @Override
            public void run() {
                //init analytics
                List<IAnalytics> analyticsList = new ArrayList<>();
                analyticsList.add(new FabricAnalyticsAgent());
                analyticsList.add(new ParseAnalyticsAgent());
                log.i("Added analytics agents");
                // Agents are handed over as one list once both are built.
                HangmanAnalytics.getInstance().setAnalyticsAgents(analyticsList);
            }
        }).start();
    }

    private void initializeParseServerAsync() {
        // Resources are read on the calling thread. The finished configuration is final so the
        // Runnable below can capture it.
        final Parse.Configuration config = new Parse.Configuration.Builder(MainApplication.this)
                .applicationId(getResources().getString(R.string.parse_app_id))
                .clientKey(getResources().getString(R.string.parse_client_key))
                .server(getResources().getString(R.string.hangman_server_address))
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    log.v("Trying to initialize parse");
                    // Must come first: saving the installation and loading the config both need an
                    // initialized Parse.
                    Parse.initialize(config);
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                    HangmanParseConfig.getInstance().initInBackground();
                    log.i("Done parse server init");
                } catch (IllegalStateException ex) {
                    log.e(ex.getMessage(), ex);
                }

            }
        }).start();
    }


}
