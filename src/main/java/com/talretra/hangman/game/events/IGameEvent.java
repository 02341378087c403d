/*
 * Defines what every game event offers: a type tag that listeners can branch on and a readable
 * description of the event.
 */
package com.talretra.hangman.game.events;

public interface IGameEvent {
    String describe();
    EventType getEventType();

    /**
     * Each constant tags one kind of event, and the concrete event classes pass one of them to
     * BaseGameEvent.
     */
    public enum EventType {
        GAME_OVER,
        GAME_WINNER,
        SCORE_INT,
        SCORE_STRING,
        TIME,
        GAME_LETTERS,
        NEW_WORD,
        LIFE_DECREASE,
        LIFE_RESET,
        WORD_FINISHED,
        PLAY_NEXT_WORD,
        EXIT,
        SHOW_GAME_OVER,
        RESUME_GAME,
        NEXT_LEVEL,
        WORD_RESULT,
        LIFE_SECOND_CHANCE,
        SHOW_ANIMATED_MESSAGE,
        GOOGLE_GAMES_HIGHSCORE_RECEIVED
    }
}
