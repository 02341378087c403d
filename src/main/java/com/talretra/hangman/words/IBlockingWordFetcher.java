package com.talretra.hangman.words;

/**
 * implementing object is responsible for getting words to the game
 * words might come from external source or other data source.
 * implementer decides.
 */
public interface IBlockingWordFetcher {
    /**
     * Blocks the caller. WordDealer treats a null result as a failed fetch.
     */
    public Word getWord();
}
