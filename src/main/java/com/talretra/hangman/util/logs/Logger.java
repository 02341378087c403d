/*
 * Prefixes each message with the owner's simple class name and writes it under one shared tag.
 * Verbose and debug go straight to Android's Log, while info, warn and error go through
 * Crashlytics.log with the matching priority. The two-argument error also passes the throwable to
 * Crashlytics.logException.
 */
package com.talretra.hangman.util.logs;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Logger
{

    private static final String TAG = "HANGMAN";
    private String caller;

    public Logger(Object owner)
    {
        this.caller = owner.getClass().getSimpleName();
    }

    public void v(String message)
    {
        Log.v(TAG, formatLog(message));
    }

    public void d(String message)
    {
        Log.d(TAG, formatLog(message));
    }

    @SuppressWarnings("deprecation")
    public void i(String message)
    {
        Crashlytics.log(Log.INFO, TAG, formatLog(message));
    }

    @SuppressWarnings("deprecation")
    public void w(String message)
    {
        Crashlytics.log(Log.WARN, TAG, formatLog(message));
    }

    @SuppressWarnings("deprecation")
    public void e(String message)
    {
        Crashlytics.log(Log.ERROR, TAG, formatLog(message));
    }

    @SuppressWarnings("deprecation")
    public void e(String message, Throwable throwable)
    {
        Crashlytics.log(Log.ERROR, TAG, formatLog(message));
        Crashlytics.logException(throwable);
    }

    /**
     * For an owner of class GamesHelper and the message "ok", this yields "GamesHelper - ok".
     */
    private String formatLog(String msg)
    {
        return String.format("%s - %s", caller, msg);
    }
}
