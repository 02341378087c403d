/*
 * Wraps a MediaPlayer built from a raw sound resource, set by default to loop at one tenth volume.
 * start plays only when the player is idle, and stop only pauses, so the next start resumes where
 * playback stopped. Redundant calls are just logged as warnings.
 */
package com.talretra.hangman.util.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.talretra.hangman.util.logs.Logger;

public class BaseSound {

    protected MediaPlayer player;

    private Logger log;

    public BaseSound(Context context, int soundRaw) {
        player = MediaPlayer.create(context, soundRaw);
        player.setLooping(true);
        player.setVolume(0.1f, 0.1f);
        log = new Logger(this);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    protected boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        log.d("Trying to init playing");
        if (!player.isPlaying()) {
            log.d("Starting sound");
            player.start();
        } else {
            log.w("Start called while sound is playing");
        }
    }

    public void stop() {
        log.i("Stop playing");
        if (player.isPlaying()) {
            // Pausing, not MediaPlayer.stop, keeps the player prepared, so start can play again
            // without re-preparing.
            player.pause();
            log.i("Stopped playing");
        } else {
            log.w("Stop called while sound is not playing");
        }
    }
}
