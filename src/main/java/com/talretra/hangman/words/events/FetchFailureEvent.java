/*
 * Carries an error text that WordDealer's handler logs.
 */
package com.talretra.hangman.words.events;

public class FetchFailureEvent {
    public String message;

    public FetchFailureEvent(String msg) {
        message = msg;
    }
}
