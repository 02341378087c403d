/*
 * Carries a text message under SHOW_ANIMATED_MESSAGE. CatchThemAllGame sends either "Amazing!" or
 * a progress string.
 */
package com.talretra.hangman.game.events;

public class ShowAnimateMessageEvent extends BaseGameEvent {
    private String message;

    public ShowAnimateMessageEvent(String message) {
        super(EventType.SHOW_ANIMATED_MESSAGE);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
