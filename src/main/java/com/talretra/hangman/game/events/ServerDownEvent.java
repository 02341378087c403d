/*
 * Declares an empty class that neither extends BaseGameEvent nor implements IGameEvent.
 */
package com.talretra.hangman.game.events;

public class ServerDownEvent {
}
