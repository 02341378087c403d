package com.parse;

/**
 * Parse keeps its set-up in static state; each test's application initializes it anew.
 */
public final class ParseTestReset {
    public static void reset() {
        // The queue of saveEventually calls needs a connectivity listener that a test never has.
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
