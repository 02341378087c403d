package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talretra.hangman.fragments.CategoriesMenuFragment;
import com.talretra.hangman.game.events.ServerDownEvent;
import com.talretra.hangman.game.events.ServerUpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu's server-alive check against the backend that the test command brings up.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAliveTest extends AppTestSupport {

    private final List<Object> reports = new ArrayList<>();

    @Subscribe
    public void onServerUp(ServerUpEvent event) {
        reports.add(event);
    }

    @Subscribe
    public void onServerDown(ServerDownEvent event) {
        reports.add(event);
    }

    @After
    public void stopListening() throws Exception {
        EventBus.getDefault().unregister(this);
        parseServer("CONT");
    }

    @Test
    public void menuReportsTheServerUp() throws Exception {
        EventBus.getDefault().register(this);
        startApp();

        waitFor("the alive check", 5000, () -> !reports.isEmpty());
        // The check's time limit passes without a second report.
        for (int i = 0; i < 40; i++) {
            pass(100);
        }
        assertEquals(Arrays.<Class<?>>asList(ServerUpEvent.class), classes(reports));
    }

    @Test
    public void aServerThatDoesNotAnswerIsReportedDownOnceAndRefusesTheGameUntilItIsBack() throws Exception {
        EventBus.getDefault().register(this);
        startApp();
        waitFor("the first alive check", 5000, () -> !reports.isEmpty());
        reports.clear();

        parseServer("STOP");
        controller.get().recreate();
        waitFor("the alive checks to give up", 8000, () -> reports.size() == 2);
        parseServer("CONT");
        for (int i = 0; i < 50; i++) {
            pass(30);
        }
        // The recreated activity checks once from its new menu and once from the menu it restores;
        // neither check reports again when the server answers late.
        assertEquals(Arrays.<Class<?>>asList(ServerDownEvent.class, ServerDownEvent.class), classes(reports));

        controller.get().findViewById(R.id.menu_button_start_freeplay_game).performClick();
        assertEquals(controller.get().getString(R.string.server_error_general), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A refused categories tap checks again too, so a later tap opens them.
        controller.get().findViewById(R.id.menu_button_categories).performClick();
        assertEquals(controller.get().getString(R.string.server_error_general), ShadowToast.getTextOfLatestToast());
        waitFor("the new alive checks", 5000, () -> reports.size() == 4);
        assertEquals(Arrays.<Class<?>>asList(ServerUpEvent.class, ServerUpEvent.class), classes(reports.subList(2, 4)));
        controller.get().findViewById(R.id.menu_button_categories).performClick();
        pass(300);
        assertTrue(shownFragment(controller.get()) instanceof CategoriesMenuFragment);
    }

    private static List<Class<?>> classes(List<Object> objects) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object object : objects) {
            classes.add(object.getClass());
        }
        return classes;
    }

    /** Pauses or resumes the Parse Server process, so that it stops answering without going away. */
    private static void parseServer(String signal) throws Exception {
        String dir = System.getenv().getOrDefault("HANGMAN_BACKEND_DIR", "/tmp/hangman-backend");
        String pid = new String(Files.readAllBytes(Paths.get(dir, "parse-server.pid"))).trim();
        new ProcessBuilder("kill", "-" + signal, pid).inheritIO().start().waitFor();
    }
}
