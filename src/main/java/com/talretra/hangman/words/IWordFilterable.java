/*
 * Sets and reads word filters, given either as a list or as varargs.
 */
package com.talretra.hangman.words;

import com.talretra.hangman.words.filters.WordFilter;

import java.util.List;

public interface IWordFilterable {
    public void setFilters(List<WordFilter> filters);
    public void setFilters(WordFilter... filters);
    public List<WordFilter> getCurrentFilters();
}
