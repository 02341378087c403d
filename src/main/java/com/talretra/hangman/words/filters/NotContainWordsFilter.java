/*
 * Carries the word ids to exclude under the NOT_CONTAIN_WORDS property. The constructor keeps the
 * given list by reference, so addWordId and the getter both work on that same list.
 */
package com.talretra.hangman.words.filters;

import java.util.List;

public class NotContainWordsFilter extends WordFilter {

    private final List<String> wordIds;

    public NotContainWordsFilter(List<String> wordIds) {
        super(Property.NOT_CONTAIN_WORDS);
        this.wordIds = wordIds;
    }

    public List<String> getWordIds() {
        return wordIds;
    }

    public void addWordId(String wordId) {
        wordIds.add(wordId);
    }

    @Override
    public String toString() {
        return "NotContainWordsFilter{" +
                "words(" + wordIds.size() + ")='" + wordIds + "' " +
                super.toString() +
                '}';
    }
}
