package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play services' pending result (a sign-in service, not rebuilt; see README): the
 * result reaches its callback on the main looper, after the time a round trip to the service takes.
 */
public class PendingResult<R extends Result> {
    private static final long SERVICE_ROUND_TRIP_MS = 200;

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        }, SERVICE_ROUND_TRIP_MS);
    }
}
