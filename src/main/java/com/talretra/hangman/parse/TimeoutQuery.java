package com.talretra.hangman.parse;

import android.os.Handler;
import android.os.Looper;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/**
 * Runs a query in the background and gives up on it after a time limit: the callback is called
 * once, with the query's answer or with a timeout error, whichever comes first.
 */
public class TimeoutQuery<T extends ParseObject> {

    private final ParseQuery<T> query;
    private final int timeoutMs;
    private boolean answered = false;

    public TimeoutQuery(ParseQuery<T> query, int timeoutMs) {
        this.query = query;
        this.timeoutMs = timeoutMs;
    }

    public void findInBackground(final FindCallback<T> callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (answer()) {
                    query.cancel();
                    callback.done(null, new ParseException(ParseException.TIMEOUT,
                            "no answer within " + timeoutMs + " ms"));
                }
            }
        }, timeoutMs);
        query.findInBackground(new FindCallback<T>() {
            @Override
            public void done(List<T> objects, ParseException e) {
                if (answer()) {
                    callback.done(objects, e);
                }
            }
        });
    }

    /**
     * True only for the first of the two outcomes.
     */
    private synchronized boolean answer() {
        boolean first = !answered;
        answered = true;
        return first;
    }
}
