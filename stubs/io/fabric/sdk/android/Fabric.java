package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (not served here; see README): starts the kits it is given, which write to
 * logcat instead of sending reports.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "Starting " + kit.getClass().getSimpleName());
            kit.onStart(context);
        }
    }
}
