package com.talretra.hangman.util.sound;

import android.content.Context;

import com.talretra.hangman.R;

public class SoundClick extends BaseSound {

    private static SoundClick instance;

    public static SoundClick getInstance(Context context) {
        if (instance == null) {
            instance = new SoundClick(context);
        }
        return instance;
    }

    /**
     * A single shared, non-looping instance; only the first context passed is used.
     */
    private SoundClick(Context context) {
        super(context, R.raw.clickshort);
        setLooping(false);
    }

    @Override
    public void start() {
        // Pausing and rewinding first lets the base start play the click again from its start.
        if (isPlaying()) {
            stop();
            player.seekTo(0);
        }
        super.start();
    }
}
