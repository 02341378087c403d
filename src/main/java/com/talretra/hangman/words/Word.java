/*
 * Holds one playable word with its id, category name and category id, level and language. It is
 * immutable after construction; LogPlayWord reads the word, category, level and language from it.
 */
package com.talretra.hangman.words;

/**
 * A word to play, with its category (name in the current language and id), level and language.
 */
public class Word {
    private String id;
    private String word;
    /**
     * The category's display name, kept apart from categoryId so the id stays stable whatever the
     * language.
     */
    private String category;
    private String categoryId;
    private int level;
    private String language;

    public Word(String id, String word, String category, String categoryId, int level, String language) {
        this.id = id;
        this.word = word;
        this.category = category;
        this.categoryId = categoryId;
        this.level = level;
        this.language = language;
    }

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getLevel() {
        return level;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Strings are quoted and the level is not, e.g. Word{id='7', word='cat', category='Animals',
     * categoryId='a1', level=2, language='en'}. A null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "Word{" +
                "id='" + id + '\'' +
                ", word='" + word + '\'' +
                ", category='" + category + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", level=" + level +
                ", language='" + language + '\'' +
                '}';
    }
}
