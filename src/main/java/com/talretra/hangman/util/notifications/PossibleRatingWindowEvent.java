/*
 * Declares no fields or methods, so only its type distinguishes its instances.
 */
package com.talretra.hangman.util.notifications;

public class PossibleRatingWindowEvent
{

}
