package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result type (a sign-in service, not rebuilt; see README).
 */
public interface Result {
    Status getStatus();
}
