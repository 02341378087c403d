package com.talretra.hangman;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talretra.hangman.game.events.ServerDownEvent;
import com.talretra.hangman.game.events.ServerUpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches MainApplication and MainActivity under Robolectric, prints
 * the texts of the first screen and draws it to target/screenshots/main-menu.png. Not a test: it
 * asserts nothing, and the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestSupport {

    private String serverState = "not reported";

    @Subscribe
    public void onServerUp(ServerUpEvent event) {
        serverState = "up";
    }

    @Subscribe
    public void onServerDown(ServerDownEvent event) {
        serverState = "down";
    }

    @Test
    public void start() throws Exception {
        EventBus.getDefault().register(this);
        MainActivity activity = startApp();
        // Lets the server-alive check and the first backend answers arrive.
        for (int i = 0; i < 60; i++) {
            pass(50);
        }
        System.out.println("Main menu shows: " + texts(content(activity)));
        System.out.println("Server alive check: " + serverState);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/main-menu.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
