/*
 * Checked exception that only carries a message, passed unchanged to Exception.
 */
package com.talretra.hangman.util.exceptions;

public class StartGameException extends Exception
{

    public StartGameException(String detailMessage)
    {
        super(detailMessage);
    }

}
