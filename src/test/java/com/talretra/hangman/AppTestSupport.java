package com.talretra.hangman;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.gamemodes.BaseGameLogic;
import com.talretra.hangman.game.views.GameBoardView;
import com.talretra.hangman.game.views.GameKeyboardView;
import com.talretra.hangman.words.Word;

import com.parse.ParseTestReset;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part of a run of the app under Robolectric: sound files the emulated media player can
 * open, the main looper turned while the backend answers, and static state cleared between runs.
 */
public abstract class AppTestSupport {

    protected ActivityController<MainActivity> controller;

    @Before
    public void prepareHost() throws Exception {
        // Granted at install on a device, as normal permissions are.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        ParseTestReset.afterPermissionsGranted();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        for (int raw : new int[]{R.raw.clickshort, R.raw.puzzle_pieces}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + packageName + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Screens of earlier runs never unregister from the default bus.
        clearStatic(EventBus.class, "defaultInstance");
        ((java.util.Map<?, ?>) field(com.google.android.gms.games.Games.Leaderboards, "bestScores")).clear();
        clearStatic(com.talretra.hangman.parse.HangmanParseConfig.class, "instance");
        clearStatic(com.talretra.hangman.util.sound.SoundClick.class, "instance");
        clearStatic(com.talretra.hangman.util.sound.Soundtrack.class, "instance");
        // Settings screens of earlier runs were never destroyed, so they never left this bus.
        setStatic(SettingsActivity.class, "bus", new EventBus());
    }

    @After
    public void releaseHost() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ParseTestReset.reset();
    }

    protected MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Turns the main looper until the condition holds, for at most timeoutMs. */
    protected static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pass(20);
        }
    }

    /** Lets about ms go by, on the clock of the main looper and on the backend's. */
    protected static void pass(long ms) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The texts of the visible text views below root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static View content(Activity activity) {
        return activity.findViewById(R.id.activity_main_content_frame);
    }

    /** Takes the device off the network, or back on it. */
    protected static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The screen the activity shows now. */
    protected static android.app.Fragment shownFragment(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.activity_main_content_frame);
    }

    /** The word the running game asks for (what the player cannot see). */
    protected static Word wordInPlay(Activity activity) throws Exception {
        Object engine = field(shownFragment(activity), "gameEngine");
        Method getCurrentWord = BaseGameLogic.class.getDeclaredMethod("getCurrentWord");
        getCurrentWord.setAccessible(true);
        return ((CurrentWord) getCurrentWord.invoke(engine)).getOriginalWord();
    }

    /** Presses the key of the game keyboard that shows the letter. */
    protected static Button key(Activity activity, char letter) {
        GameKeyboardView keyboard = activity.findViewById(R.id.game_keyboard);
        for (View view : descendants(keyboard)) {
            if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(String.valueOf(letter))) {
                return (Button) view;
            }
        }
        throw new AssertionError("no key " + letter);
    }

    /** Guesses every letter of the word in play. */
    protected static void guessWord(Activity activity) throws Exception {
        for (char letter : wordInPlay(activity).getWord().toCharArray()) {
            Button key = key(activity, letter);
            if (key.isEnabled()) {
                key.performClick();
            }
        }
    }

    /** Presses keys whose letters the word in play lacks until the game is over. */
    protected static void loseGame(Activity activity) throws Exception {
        String word = wordInPlay(activity).getWord().toLowerCase();
        GameBoardView board = activity.findViewById(R.id.game_board_view);
        for (View view : descendants(activity.findViewById(R.id.game_keyboard))) {
            if (view instanceof Button && view.isEnabled()
                    && word.indexOf(((Button) view).getText().toString().toLowerCase()) < 0) {
                view.performClick();
            }
        }
        waitFor("the game-over screen", 5000,
                () -> board.getDisplayedChild() == GameBoardView.GameScreens.GAME_OVER.getIndex());
    }

    /** The row of the list whose text view nameId shows the name. */
    protected static View row(ViewGroup list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(nameId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    protected static List<View> descendants(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(descendants(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    protected static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        setStatic(type, name, null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
