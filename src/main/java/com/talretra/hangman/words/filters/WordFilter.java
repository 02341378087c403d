/*
 * Base filter that records which property it applies to. Each subclass passes its own Property
 * constant to this constructor and appends this class's toString output to its own.
 */
package com.talretra.hangman.words.filters;

public class WordFilter {

    private Property propertyName;

    public WordFilter(Property propertyName) {
        this.propertyName = propertyName;
    }

    public Property getPropertyName() {
        return propertyName;
    }

    @Override
    public String toString() {
        return "WordFilter{" +
                "propertyName=" + propertyName +
                '}';
    }

    /**
     * Each constant here is passed by exactly one of the subclasses shown.
     */
    public enum Property {
        CATEGORIES,
        LEVEL,
        LANGUAGE,
        NOT_CONTAIN_WORDS
    }
}
