package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit type (Fabric is not served here; see README): something Fabric.with
 * starts.
 */
public abstract class Kit {
    protected abstract void onStart(android.content.Context context);
}
