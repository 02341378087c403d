/*
 * Runs the main menu. Every button and each options item whose id matches a button goes through
 * one click handler, which passes the choice on to a MainMenuListener. Server status comes through
 * the default EventBus as ServerDownEvent and ServerUpEvent. These follow a server check started
 * in onActivityCreated, and a new check starts whenever a click is refused. The two game buttons
 * and the categories button go ahead only when the last known status is alive, and starting a game
 * also needs a connected network. The fragment joins the bus in its constructor, joins again in
 * onCreate if needed, and leaves in onDestroy.
 */
package com.talretra.hangman.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talretra.hangman.R;
import com.talretra.hangman.game.events.ServerDownEvent;
import com.talretra.hangman.game.events.ServerUpEvent;
import com.talretra.hangman.parse.ParseAlive;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.analytics.IAnalytics;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.SoundSettings;
import com.talretra.hangman.util.sound.Soundtrack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuFragment extends Fragment implements View.OnClickListener, IHangmanFragment {

    private MainMenuListener listener;

    /**
     * Every id here must exist in the menu layout, because onCreateView attaches the click handler
     * to each one without a null check.
     */
    private int[] buttons = {
            R.id.menu_button_start_freeplay_game,
            R.id.menu_button_start_story_game,
            R.id.menu_button_settings,
            R.id.menu_button_highscore,
            R.id.menu_button_share,
            R.id.menu_button_info,
            R.id.menu_button_categories
    };

    public EventBus eventBus;
    /**
     * Starts as true so the buttons work before the first check answers; the two bus handlers
     * change it.
     */
    private boolean isServerAlive;
    private Logger log;

    /**
     * Joins the default bus when the fragment is built, so server status events are received even
     * before onCreate.
     */
    public MenuFragment() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        isServerAlive = true;
        log = new Logger(this);
        log.i("ctor");
    }

    /**
     * The same instance is shown again after a game, so it joins the bus again if a destroy left
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the bus so a destroyed fragment stops getting server events; onCreate joins again
        // if the same instance is used again.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_fragment_layout, container, false);

        for (int id : buttons) {
            v.findViewById(id).setOnClickListener(this);
        }
        hideActionBar();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        log.i("onStart");
        SoundSettings soundSettings = new SoundSettings(getActivity().getApplicationContext());
        log.d("Music enabled: " + soundSettings.isMusicEnabled());
        if (soundSettings.isMusicEnabled()) {
            Soundtrack.getInstance(getActivity()).start();
        }
    }

    @Override
    public void onStop() {
        log.i("onStop");
        super.onStop();
    }

    /**
     * Used by both view clicks and options items. Returns true when an action was taken, and false
     * for unknown ids and for buttons refused because the server was last reported down.
     */
    private boolean onClick(int id) {
        boolean handled = false;
        IAnalytics analytics = HangmanAnalytics.getInstance();

        switch (id) {
            case R.id.menu_button_start_freeplay_game:
                analytics.LogClick("MenuFragment", "Start Freestyle Game");
                // Example: after a ServerDownEvent a click logs an error, shows a toast and starts
                // a new check; if a ServerUpEvent follows, the next click goes through.
                if (isServerAlive) {
                    startGame(GameFragment.GameMode.SINGLE_LOCAL_GAME);
                    // handled becomes true once startGame is called, even if startGame then stops
                    // because there is no network.
                    handled = true;
                } else {
                    HangmanAnalytics.getInstance().LogError("MenuFragment","Server not alive while trying to start free play game");
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.server_error_general), Toast.LENGTH_LONG).show();
                    startServerAliveTest(getActivity());
                }
                break;

            case R.id.menu_button_start_story_game:
                analytics.LogClick("MenuFragment", "Start Story Game");
                if (isServerAlive) {
                    startGame(GameFragment.GameMode.CATCH_THEM_ALL);
                    handled = true;
                } else {
                    HangmanAnalytics.getInstance().LogError("MenuFragment","Server not alive while trying to open story game");
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.server_error_general), Toast.LENGTH_LONG).show();
                    startServerAliveTest(getActivity());
                }
                break;

            case R.id.menu_button_settings:
                analytics.LogClick("MenuFragment", "Settings");
                listener.showSettings();
                handled = true;
                break;

            case R.id.menu_button_highscore:
                analytics.LogClick("MenuFragment", "Highscore");
                listener.showLeaderBoard();
                handled = true;
                break;

            case R.id.menu_button_categories:
                analytics.LogClick("MenuFragment", "Categories");
                if (isServerAlive) {
                    listener.showCategories();
                    handled = true;
                } else {
                    HangmanAnalytics.getInstance().LogError("MenuFragment","Server not alive while trying to open categories");
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.server_error_general), Toast.LENGTH_LONG).show();
                    startServerAliveTest(getActivity());
                }
                break;

            case R.id.menu_button_share:
                analytics.LogClick("MenuFragment", "Share");
                analytics.LogShare("App Share", "Game", "application", "1");
                // Uses an ACTION_SEND plain-text intent, so any app that accepts plain text can
                // receive the share.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out HANGMAN at: https://play.google.com/store/apps/details?id=com.talretra.hangman&referrer=utm_source%3Dinapp-share%26utm_medium%3Dshare");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                handled = true;
                break;

            case R.id.menu_button_info:
                analytics.LogClick("MenuFragment", "Info");
                Toast.makeText(getActivity(), "by Alex & Sam @ 2016", Toast.LENGTH_SHORT).show();
                handled = true;
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Options items reuse the button ids, so an item whose id matches a button triggers the
        // same action.
        return onClick(item.getItemId());
    }

    public interface MainMenuListener {
        void startGame(GameFragment.GameMode mode);
        void showSettings();
        void showLeaderBoard();
        void showStore();
        void showCategories();
    }

    public void setListener(MainMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean onActivityBackPress() {
        // Don't handle a back press, default back press behavior should happen
        return false;
    }

    /**
     * Checks network connectivity on top of the server flag; with no listener set, the request is
     * only logged.
     */
    private void startGame(GameFragment.GameMode gameMode) {
        if (!isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.startGame(gameMode);
            } else {
                log.e("listener is null: MenuFragment@onCategorySelected()");
            }
        }
    }

    private void hideActionBar() {
        // The host must be an AppCompatActivity, or this cast throws.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        } else {
            log.e("Missing actionbar @ MenuFragment");
        }
    }

    private void startServerAliveTest(Context context){
        // Builds a new checker on each call; it reports on this fragment's bus, which feeds the
        // two Subscribe handlers below.
        ParseAlive parseServerChecker = new ParseAlive(eventBus);
        parseServerChecker.startAliveTest();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first server check only while the fragment is attached, since getActivity would
        // be null otherwise.
        if(isAdded()){
            startServerAliveTest(getActivity().getApplicationContext());
        }else{
            Log.d("HANGMAN","Not Attach to Activity");
        }
    }

    @Subscribe
    public void HandleServerIsDown(ServerDownEvent serverDownEvent) {
        isServerAlive = false;
    }

    @Subscribe
    public void HandleServerIsUp(ServerUpEvent serverUpEvent) {
        isServerAlive = true;
    }

    private boolean isNetworkAvailable(Context c) {
        ConnectivityManager manager = (ConnectivityManager)
                c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network at all, and also when one exists but is not
        // connected.
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected();
    }
}
