/*
 * Carries the filter list that WordDealer posts; RamWordCache adopts that same list and re-filters
 * its words.
 */
package com.talretra.hangman.words.events;

import com.talretra.hangman.words.filters.WordFilter;

import java.util.List;

public class WordFiltersChangeEvent {

    public List<WordFilter> wordFilters;

    public WordFiltersChangeEvent(List<WordFilter> filters) {
        this.wordFilters = filters;
    }
}
