/*
 * WordDealer calls getWordsAsync with a batch size of 10 whenever the cache reports it is low.
 */
package com.talretra.hangman.words;

public interface IAsyncWordFetcher {
    public void getWordsAsync(int amount);
}
