/*
 * Lazily created single looping background track; later calls return the first instance and ignore
 * their activity, whose application context alone is kept so the long-lived player does not hold
 * the activity.
 */
package com.talretra.hangman.util.sound;

import android.app.Activity;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;

public class Soundtrack extends BaseSound {

    private static Soundtrack instance;

    public static Soundtrack getInstance(Activity activity) {
        if (instance == null) {
            instance = new Soundtrack(activity);
        }
        return instance;
    }

    private Soundtrack(Activity activity) {
        super(activity.getApplicationContext(), R.raw.puzzle_pieces);

        new Logger(this).d("Ctor got activity " + activity);
    }
}
