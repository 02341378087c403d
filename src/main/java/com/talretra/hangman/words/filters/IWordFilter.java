/*
 * Declares a single method that maps an unfiltered word list to a filtered one.
 */
package com.talretra.hangman.words.filters;

import com.talretra.hangman.words.Word;

import java.util.List;

public interface IWordFilter {
    List<Word> FilterWords(List<Word> unfilteredWords);
}
