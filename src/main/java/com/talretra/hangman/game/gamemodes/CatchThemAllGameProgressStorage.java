/*
 * Persists catch-them-all progress in a private SharedPreferences file: a string set under
 * "all_words" with every played word id, and one int counter per category and language.
 * markPlayedWord updates both. The counter grows only by the number of ids that were new to the
 * set, so replaying a word is not counted twice.
 */
package com.talretra.hangman.game.gamemodes;

import android.content.Context;
import android.content.SharedPreferences;

import com.talretra.hangman.words.Word;

import java.util.HashSet;
import java.util.Set;

public class CatchThemAllGameProgressStorage {
    private SharedPreferences sharedPref;
    private String PREF_KEY = "CatchThemAllGameProgressStorage";

    public CatchThemAllGameProgressStorage(Context context) {
        sharedPref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
    }

    /*
        Marks the Word as played, using the specified logic for CTA. Generally, marks the word and
        marks that it was played in this category (language and category).
     */
    void markPlayedWord(Word word) {
        int numMarked = markWordInGeneralPlayedList(word);
        increaseCategory(numMarked, word.getCategoryId(), word.getLanguage());
    }

    public int getPlayedWordCount(String categoryId, String language) {
        return sharedPref.getInt(getCategoryColName(categoryId, language), 0);
    }

    public int getTotalPlayedWordCount() {
        return getAllPlayedWordIds().size();
    }

    public Set<String> getAllPlayedWordIds() {
        return sharedPref.getStringSet("all_words", new HashSet<String>());
    }

    private void increaseCategory(int numMarked, String categoryId, String language) {
        String colName = getCategoryColName(categoryId, language);
        int current = sharedPref.getInt(colName, 0);
        // apply writes to disk in the background, but later reads through the same
        // SharedPreferences return the new value at once.
        sharedPref.edit().putInt(colName, current + numMarked).apply();
    }

    /**
     * Returns 1 if the id was not yet in the set and 0 if it was, which is exactly how much the
     * category counter is then raised.
     */
    private int markWordInGeneralPlayedList(Word word) {
        // copy, since the set returned by SharedPreferences must not be modified
        Set<String> playedWords = new HashSet<>(sharedPref.getStringSet("all_words", new HashSet<String>()));
        int initialSize = playedWords.size();
        playedWords.add(word.getId());
        int newlyMarkedWords = playedWords.size() - initialSize;

        sharedPref.edit().putStringSet("all_words", playedWords).apply();

        return newlyMarkedWords;
    }

    /**
     * One key per category and language pair; for example, category "animals" with language "en"
     * gives "category-animals-en".
     */
    private String getCategoryColName(String categoryId, String language) {
        return "category-" + categoryId + "-" + language;
    }
}
