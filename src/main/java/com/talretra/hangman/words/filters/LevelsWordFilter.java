/*
 * Carries the wanted levels under the LEVEL property, stored as the int array that was given to
 * the varargs constructor or setter.
 */
package com.talretra.hangman.words.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LevelsWordFilter extends WordFilter {

    private int[] levels;

    public LevelsWordFilter(int... levels) {
        super(Property.LEVEL);
        this.levels = levels;
    }

    /**
     * Builds a new boxed list on each call, so changes to the returned list never reach the stored
     * array.
     */
    public List<Integer> getLevels() {
        List<Integer> levels = new ArrayList<>();
        for (int l: this.levels) {
            levels.add(l);
        }
        return levels;
    }

    /**
     * A linear scan that stops at the first match. An empty levels array yields false.
     */
    public boolean hasLevel(int wantedLevel) {
        boolean found = false;
        for (int level: levels) {
            if (level == wantedLevel) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void setLevels(int... levels) {
        this.levels = levels;
    }

    @Override
    public String toString() {
        return "LevelsWordFilter{" +
                "levels=" + Arrays.toString(levels) +
                " " + super.toString() +
                '}';
    }
}
