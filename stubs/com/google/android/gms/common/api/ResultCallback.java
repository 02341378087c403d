package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result callback (a sign-in service, not rebuilt; see README).
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
