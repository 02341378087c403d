/*
 * Carries a level number. SingleLocalGame sends it after incrementing its level, so the first one
 * sent holds 1.
 */
package com.talretra.hangman.game.events;

public class NextLevelEvent extends BaseGameEvent {
    private int level;

    public NextLevelEvent(int level) {
        super(EventType.NEXT_LEVEL);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String describe() {
        return super.describe() + " level: " + level;
    }
}
