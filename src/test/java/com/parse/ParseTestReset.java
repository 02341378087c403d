package com.parse;

import java.lang.reflect.Field;

/**
 * Parse keeps its set-up in static state, which each test's application sets up anew.
 */
public final class ParseTestReset {

    /**
     * Parse's first background task builds its queue of saveEventually calls, and one built before
     * the test granted the network permissions never runs: such a queue is dropped, so the next
     * call builds a working one.
     */
    public static void afterPermissionsGranted() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (Parse.eventuallyQueue == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        if (Parse.eventuallyQueue instanceof ParseCommandCache) {
            Field notifier = ParseCommandCache.class.getDeclaredField("notifier");
            notifier.setAccessible(true);
            if (notifier.get(Parse.eventuallyQueue) == null) {
                Parse.eventuallyQueue = null;
            }
        }
    }

    /** Resets Parse once the application's background start has initialized it. */
    public static void reset() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while ((!Parse.isInitialized() || Parse.eventuallyQueue == null) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // A queue without its connectivity listener cannot be destroyed.
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
