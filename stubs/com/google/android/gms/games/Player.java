package com.google.android.gms.games;

/**
 * Stand-in for a Play Games player (a sign-in service, not rebuilt; see README): the local player.
 */
public class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
