/*
 * Checks whether the Parse backend answers by running a one-row query on the Word class through a
 * timeout wrapper. The outcome is posted on the event bus as a ServerUpEvent or a ServerDownEvent.
 * Results arrive in the query callback, not as a return value.
 */
package com.talretra.hangman.parse;

import com.talretra.hangman.game.events.ServerDownEvent;
import com.talretra.hangman.game.events.ServerUpEvent;
import com.talretra.hangman.util.logs.Logger;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParseAlive {

    private final int QUERY_TIME_OUT = 3000;
    private final Logger log;
    private EventBus eventBus;

    public interface OnServerDownListener {
        void onResult(boolean isAlive, String message);
    }

    public ParseAlive(EventBus eventBus) {
        this.eventBus = eventBus;
        log = new Logger(this);
    }

    public void startAliveTest() {
        ParseQuery<ParseWord> query = ParseQuery.getQuery(ParseWord.class);
        // One row is enough, since only whether the query fails matters.
        query.setLimit(1);

        TimeoutQuery<ParseWord> timeoutQuery = new TimeoutQuery<>(query, QUERY_TIME_OUT);
        timeoutQuery.findInBackground(new FindCallback<ParseWord>() {
            @Override
            public void done(List<ParseWord> objects, ParseException e) {
                // Any ParseException counts as down; a successful result counts as up even when it
                // holds no words.
                if (e != null) {
                    log.e("server error. error: " + e);
                    eventBus.post(new ServerDownEvent());
                } else {
                    log.d("test done");
                    eventBus.post(new ServerUpEvent());
                }
            }
        });
    }
}
