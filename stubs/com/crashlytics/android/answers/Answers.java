package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Fabric Answers (not served here; see README): writes each event to logcat under
 * the tag "Answers".
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}
