/*
 * Maps a Parse Word row to the app's Word value and is registered as a Parse subclass under the
 * class name Word. The category name is resolved in the word's own language through ParseCategory.
 * That needs the category pointer's fields to be fetched, which ParseWordFetcher's query does with
 * include; the category id only needs the pointer.
 */
package com.talretra.hangman.parse;

import com.talretra.hangman.words.Word;
import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Word")
public class ParseWord extends ParseObject {

    public static final String CLASS_NAME = "Word";
    public static final String COL_CATEGORY_PTR = "category_id";
    public static final String COL_VALUE = "value";
    public static final String COL_LANGUAGE = "language";
    public static final String COL_LEVEL = "level";

    public Word getWord() {
        return new Word(
                getObjectId(),
                getString(COL_VALUE),
                getCategory(getLang()),
                getCategoryId(),
                getInt(COL_LEVEL),
                getLang());
    }

    /**
     * Builds a full ParseCategory only to read its name, so its warning fires whenever the word's
     * language has no name column.
     */
    private String getCategory(String lang) {

        // get category object
        ParseObject category = getParseObject(COL_CATEGORY_PTR);

        // build category
        ParseCategory c = new ParseCategory(lang, category);

        return c.getName();
    }

    private String getCategoryId() {

        // get category object
        ParseObject category = getParseObject(COL_CATEGORY_PTR);

        return category.getObjectId();

    }

    private String getLang() {

        return getString(COL_LANGUAGE);
    }
}
