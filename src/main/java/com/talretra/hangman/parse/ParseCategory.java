/*
 * Wraps one Parse Category row as plain values: id, icon code, minimum-words value and a display
 * name. The name comes from a column named by prefix plus language, so "fr" reads category_fr.
 * When that column is absent, it falls back to category_en and logs a warning.
 */
package com.talretra.hangman.parse;

import com.talretra.hangman.util.logs.Logger;
import com.parse.ParseObject;

public class ParseCategory {

    private static final String DEFAULT_CAT_LANG = "en";
    private static final String COL_ICON_CODE = "icon_code";
    private static final String COL_CAT_PREFIX = "category_";

    /**
     * Package-visible so the fetchers in this package can query and sort by these names.
     */
    static final String COL_CTA_MIN_WORDS = "cta_minimum_words";
    static final String CLASS_NAME = "Category";

    private String id;
    private String name;
    private String iconCode;
    private int ctaMinimumWords;

    public ParseCategory(String lang, ParseObject category) {

        this.id = category.getObjectId();
        iconCode = category.getString(COL_ICON_CODE);
        // Parse's getInt gives 0 when the column is missing.
        ctaMinimumWords = category.getInt(COL_CTA_MIN_WORDS);

        // name will in default be a word in the current user language
        String catNameCol = COL_CAT_PREFIX + lang;

        // if we don't have a translation, the english word will be shown
        if (category.has(catNameCol)) {
            name = category.getString(catNameCol);
        } else {
            new Logger(this).w("Asked for cat item with lang " + lang + " but no translation exists");
            name = category.getString(COL_CAT_PREFIX + DEFAULT_CAT_LANG);
        }
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getIconCode() {
        return iconCode;
    }

    public int getCtaMinimumWords() {
        return ctaMinimumWords;
    }
}
