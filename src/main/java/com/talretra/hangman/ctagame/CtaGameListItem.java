/*
 * Plain data for one category row: title, id, finished and total word counts, words still needed
 * to unlock, and lock state; the constructor takes totalWords before wordsLeft, unlike the field
 * order.
 */
package com.talretra.hangman.ctagame;

public class CtaGameListItem {
    public String title;
    public String categoryId;
    public int    finishedWords;
    public int    wordsLeft;
    public int    totalWords;
    public boolean locked;

    public CtaGameListItem(String title, String categoryId, int finishedWords, int totalWords, int wordsLeft, boolean locked) {
        this.title = title;
        this.categoryId = categoryId;
        this.finishedWords = finishedWords;
        this.totalWords = totalWords;
        this.locked = locked;
        this.wordsLeft = wordsLeft;
    }
}
