package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's request (ads are not rebuilt; see README).
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
