package com.google.android.gms.common;

import android.app.Activity;

/**
 * Stand-in for Play services' connection result (a sign-in service, not rebuilt; see README): the
 * error of a failed connection. The stand-in's failures have no resolution.
 */
public class ConnectionResult {
    public static final int NETWORK_ERROR = 7;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        throw new IllegalStateException("no resolution for error " + errorCode);
    }
}
