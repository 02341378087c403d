package com.talretra.hangman;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseTestReset;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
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
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        for (int raw : new int[]{R.raw.clickshort, R.raw.puzzle_pieces}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + packageName + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        clearStatic(com.talretra.hangman.util.sound.SoundClick.class, "instance");
        clearStatic(com.talretra.hangman.util.sound.Soundtrack.class, "instance");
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

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
