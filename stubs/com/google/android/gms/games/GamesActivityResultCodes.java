package com.google.android.gms.games;

/**
 * Stand-in for Play Games' activity result codes (a sign-in service, not rebuilt; see README).
 */
public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
