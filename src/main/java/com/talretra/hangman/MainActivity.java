/*
 * Main screen that moves between the menu, game, category and store fragments and turns their
 * listener callbacks into fragment switches. A localization delegate is wired into context,
 * resources and lifecycle, so strings and layout direction follow the selected language. Two game
 * starters build the fragments for the single local and catch-them-all modes, and a games helper
 * handles sign-in, leaderboards and its own activity results. Rating prompts arrive as EventBus
 * events and open a two-stage rating dialog. The dialog's thresholds come from HangmanParseConfig,
 * it is rebuilt each time that config loads, and its texts are reloaded on locale change.
 */
package com.talretra.hangman;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.crashlytics.android.Crashlytics;
import com.talretra.hangman.fragments.GameFragment;
import com.talretra.hangman.fragments.IHangmanFragment;
import com.talretra.hangman.fragments.MenuFragment;
import com.talretra.hangman.fragments.StoreFragment;
import com.talretra.hangman.game.IGameStarter;
import com.talretra.hangman.game.gamestartes.CatchThemAllGameStarter;
import com.talretra.hangman.game.gamestartes.SingleLocalGameStarter;
import com.talretra.hangman.parse.HangmanParseConfig;
import com.talretra.hangman.util.ads.AdHelper;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.analytics.RatingRequestEvent;
import com.talretra.hangman.util.exceptions.StartGameException;
import com.talretra.hangman.util.googlegames.GamesHelper;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.notifications.PossibleRatingWindowEvent;
import com.talretra.hangman.util.settings.SoundSettings;
import com.talretra.hangman.util.sound.Soundtrack;
import com.talretra.hangman.words.WordDealer;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity implements GameFragment.GameListener, MenuFragment.MainMenuListener,
        CatchThemAllGameStarter.CatchThemAllStarterListener, IGameStarter.GameStartErrorListener, OnLocaleChangedListener {
    /**
     * Lets onActivityResult tell settings results apart from everything else. Any other request
     * code is passed on to the games helper.
     */
    private static final int SETTINGS_ACTIVITY_REQUEST_CODE = 6;
    private GamesHelper gamesHelper;
    private Logger log;
    private CatchThemAllGameStarter ctaGame;
    private IGameStarter singleLocalGame;
    private TwoStageRate ratingDialog;
    /**
     * Created at field initialization so it already exists when attachBaseContext runs, which is
     * before onCreate.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the package named exactly com.talretra.hangman defaults to "iw". Other ids, such as
        // com.talretra.hangman.world, keep the delegate's default.
        if (getApplicationContext().getPackageName().equals("com.talretra.hangman"))
            localizationDelegate.setDefaultLanguage("iw");
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        // The base class creates the fragment stack here, so this call must come before
        // showFragment below.
        super.onCreate(savedInstanceState);
        log = new Logger(this);
        // The layout holding the content frame must be set before a fragment replaces into it.
        setContentView(R.layout.activity_main);
        MenuFragment menuFragment = new MenuFragment();
        menuFragment.setListener(this);
        showFragment(menuFragment);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gamesHelper = new GamesHelper(this);
        // The activity is passed in several roles because it implements the starters' listener
        // interfaces.
        singleLocalGame = new SingleLocalGameStarter(this, gamesHelper, this, this);
        ctaGame = new CatchThemAllGameStarter(this, this, this, this);
        AdHelper.getInstance().init(this);
        // Lets onRateRequest receive PossibleRatingWindowEvent; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        ratingDialog = initConfigureRatingDialog();
        // When the config finishes loading, the dialog is rebuilt so the loaded values replace the
        // defaults used just above.
        HangmanParseConfig.getInstance().setOnLoadListener(new HangmanParseConfig.ConfigLoadListener() {
            @Override
            public void onLoad() {
                ratingDialog = initConfigureRatingDialog();

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        SoundSettings settings = new SoundSettings(getApplicationContext());
        // Music starts only when enabled, while onStop stops it unconditionally.
        if (settings.isMusicEnabled()) {
            Soundtrack.getInstance(this).start();
        }
        gamesHelper.onStart(this);
    }

    @Override
    public void startGame(GameFragment.GameMode mode) {
        startGame(mode, false);
    }

    /**
     * restarted is true only from onGameRestart. For catch-them-all it skips the starter's menu
     * and starts a game at once.
     */
    private void startGame(GameFragment.GameMode mode, boolean restarted) {
        IHangmanFragment fragmentToShow = null;
        switch (mode) {
            case SINGLE_LOCAL_GAME:
                fragmentToShow = singleLocalGame.startGame();
                break;
            case CATCH_THEM_ALL:
                if (restarted) {
                    fragmentToShow = ctaGame.startGame();
                } else {
                    fragmentToShow = ctaGame.showMenu();
                }
                break;
        }

        // Stays null for a mode the switch does not handle, or when a starter returns null, and
        // then nothing is shown.
        if (fragmentToShow != null) {
            showFragment(fragmentToShow);
        }


    }

    @Override
    public void showSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, SETTINGS_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void showCategories() {
        IHangmanFragment ihf = singleLocalGame.showMenu();
        showFragment(ihf);
    }

    @Override
    public void onCategorySelected() {
        // Reached after a catch-them-all category is chosen, so that starter now starts the game
        // itself.
        IHangmanFragment ihf = ctaGame.startGame();
        showFragment(ihf);
    }

    @Override
    public void showLeaderBoard() {
        if (gamesHelper.isConnected()) {
            gamesHelper.showAllLeaderboard();
        } else {
            // If the check right after signIn still reports no connection, a toast asks for
            // sign-in and the helper is signed out.
            gamesHelper.signIn();
            if (gamesHelper.isConnected()) {
                gamesHelper.showAllLeaderboard();
            } else {
                Toast.makeText(this, getString(R.string.google_games_sign_in_requierd), Toast.LENGTH_SHORT).show();
                gamesHelper.signOut();
            }
        }

    }


    @Override
    public void showStore() {
        StoreFragment storeFragment = new StoreFragment();
        showFragment(storeFragment);
    }


    @Override
    public void onGameEnd(GameFragment.GameMode gameMode) {
        // back() drops the game fragment and reshows the fragment below it on the stack.
        back();
    }

    @Override
    public void onGameRestart(GameFragment.GameMode gameMode) {
        popFragmentStack(); //remove previous fragment from stack so we won't switch to old games
        startGame(gameMode, true);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update the app's configuration
        Context context = getApplicationContext();
        // Sets layout direction from the delegate's current language on the application resources.
        // Right-to-left languages then mirror layouts.
        Configuration config = context.getResources().getConfiguration();
        config.setLayoutDirection(localizationDelegate.getLanguage(context));
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        SoundSettings settings = new SoundSettings(getApplicationContext());
        // Also done in onStart, so a fresh start reaches this call twice.
        if (settings.isMusicEnabled()) {
            Soundtrack.getInstance(this).start();
        }
        localizationDelegate.onResume(this);
    }

    @Override
    protected void onDestroy() {
        HangmanAnalytics.getInstance().DestroyAgent();
        // A destroyed activity must not show the rating dialog of a later event.
        EventBus.getDefault().unregister(this);
        log.i("Application destroyed");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        gamesHelper.onStop();
        // Stops the shared soundtrack regardless of the music setting.
        Soundtrack.getInstance(this).stop();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_ACTIVITY_REQUEST_CODE) {
            log.i("On settings activity result");
        } else {//GamesHelper requests
            gamesHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returns the delegate-wrapped context, so toasts and lookups made through the application
        // context use the selected locale.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public Resources getResources() {
        return localizationDelegate.getResources(super.getResources());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resources resolve in the chosen
        // locale from the start.
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase));
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread whatever thread posted it, which the
     * dialog needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRateRequest(PossibleRatingWindowEvent ratingWindowEvent) {
        log.i("Show rating dialog if needed");
        HangmanAnalytics.getInstance().LogRateRequest(new RatingRequestEvent(RatingRequestEvent.RatingState.RATE_OPPORTUNITY));
        // The dialog appears only when TwoStageRate's install-day and launch-count conditions are
        // met.
        ratingDialog.showIfMeetsConditions();
    }


    private TwoStageRate initConfigureRatingDialog() {
        TwoStageRate twoStageRate = TwoStageRate.with(this);
        // Defaults apply when the config lacks a key: 0 install days, 2 launches, and a rating
        // threshold of 3.0.
        twoStageRate.setInstallDays(HangmanParseConfig.getInstance().getInt("RatingCriteriaDays", 0));
        twoStageRate.setLaunchTimes(HangmanParseConfig.getInstance().getInt("RatingCriteriaLaunch", 2));
        // The config returns a double, cast to the float the library takes.
        twoStageRate.setThresholdRating((float) HangmanParseConfig.getInstance().getDouble("RatingThreshold", 3));
        twoStageRate.setShowAppIcon(true);

        reloadStringToRatingDialog(twoStageRate);


        // Setup callback
        twoStageRate.setListener(new TwoStageRate.FeedbackListener() {
            @Override
            public void onRatePromptSubmit(float mRatingScore) {
                log.i("Got rating of " + mRatingScore + " stars");
                HangmanAnalytics.getInstance().LogRateRequest(new RatingRequestEvent(RatingRequestEvent.RatingState.RATE_RECEIVED, mRatingScore));
                // The last score is kept on this device's installation record and saved once a
                // connection allows.
                ParseInstallation.getCurrentInstallation().put("lastRating", mRatingScore);
                ParseInstallation.getCurrentInstallation().saveEventually();

            }

            @Override
            public void onNegativeFeedbackSubmit(float mRatingScore, String mFeedback) {
                log.i("Got negative feedback. stars:" + mRatingScore);
                HangmanAnalytics.getInstance().LogRateRequest(new RatingRequestEvent(RatingRequestEvent.RatingState.RATE_SUBMITTED_NEGATIVE, mRatingScore));
                // Each negative feedback becomes its own RatingMessage record, linked to this
                // installation and saved in the background.
                ParseObject po = new ParseObject("RatingMessage");
                po.put("owner", ParseInstallation.getCurrentInstallation());
                po.put("message", mFeedback);
                po.put("rating", mRatingScore);
                po.saveInBackground();
            }

            @Override
            public void onPositiveFeedbackSubmit(float mRatingScore) {
                log.i("Got positive feedback of " + mRatingScore);
                HangmanAnalytics.getInstance().LogRateRequest(new RatingRequestEvent(RatingRequestEvent.RatingState.RATE_SUBMITTED_POSITIVE, mRatingScore));
            }
        });

        return twoStageRate;

    }

    /**
     * Used both at creation and after a locale change. getString resolves through the overridden
     * getResources, so every text follows the current locale.
     */
    private void reloadStringToRatingDialog(TwoStageRate twoStageRate) {
        twoStageRate.setConfirmRateDialogTitle(getString(R.string.rate_thank_you));
        twoStageRate.setConfirmRateDialogDescription(getString(R.string.rate_would_you_post_review));
        twoStageRate.setConfirmRateDialogNegativeText(getString(R.string.rate_no));
        twoStageRate.setConfirmRateDialogPositiveText(getString(R.string.rate_yes));

        twoStageRate.setFeedbackDialogTitle(getString(R.string.rate_sorry));
        twoStageRate.setFeedbackDialogDescription(getString(R.string.rate_whats_the_problem));
        twoStageRate.setFeedbackDialogNegativeText(getString(R.string.rate_no));
        twoStageRate.setFeedbackDialogPositiveText(getString(R.string.rate_submit));
        twoStageRate.setFeedbackDialogEmptyText(getString(R.string.rate_empty_message));

        twoStageRate.setRatePromptTitle(getString(R.string.rate_do_you_like));
        twoStageRate.setRatePromptSubmitText(getString(R.string.rate_submit));

    }

    @Override
    public void onGameStartError(WordDealer.IsReadyStatus streamerStatus) {
        HangmanAnalytics.getInstance().LogError("Main Screen", "Could not fetch words");
        handleStreamerNotReady(streamerStatus);
    }

    private void handleStreamerNotReady(WordDealer.IsReadyStatus streamerReadyStatus) {

        // The switch has no default, so any status not listed gets no toast and no report here.
        switch (streamerReadyStatus) {
            case CATEGORY_WITH_ZERO_ITEMS:
                Toast.makeText(getApplicationContext(), getString(R.string.menu_no_category_selected), Toast.LENGTH_SHORT).show();
                break;
            case MORE_THAN_ONE_LEVEL:
            // These three statuses show a badly set-up word stream rather than user input. They
            // are logged, reported to Crashlytics and shown as a general server error.
            case MORE_OR_LESS_THAN_ONE_LANGUAGE_FILTER:
            case MORE_THAN_ONE_CATEGORY:
                log.e("Word stream was not initialized correctly. Got reason: " + streamerReadyStatus);
                Crashlytics.logException(new StartGameException("Word stream was not initialized correctly. Got reason: " + streamerReadyStatus));
                Toast.makeText(getApplicationContext(), getString(R.string.server_error_general), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBeforeLocaleChanged() {
        log.i("Before locale change!");
    }

    @Override
    public void onAfterLocaleChanged() {
        log.i("After locale change!");

        // Updates the existing dialog instance in place rather than building a new one.
        reloadStringToRatingDialog(ratingDialog);
    }

}
