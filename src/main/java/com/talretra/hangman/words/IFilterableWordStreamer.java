/*
 * Joins word streaming and filter control in one type, which WordDealer implements.
 */
package com.talretra.hangman.words;

public interface IFilterableWordStreamer extends IWordStreamer, IWordFilterable {

}
