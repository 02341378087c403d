/*
 * Carries one language string under the LANGUAGE property. The getter returns it unchanged, and
 * toString quotes it before appending the base description.
 */
package com.talretra.hangman.words.filters;

public class LanguageWordFilter extends WordFilter {

    private String lang;

    public LanguageWordFilter(String lang) {
        super(Property.LANGUAGE);
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    @Override
    public String toString() {
        return "LanguageWordFilter{" +
                "lang='" + lang + '\'' +
                " " + super.toString() +
                '}';
    }
}
