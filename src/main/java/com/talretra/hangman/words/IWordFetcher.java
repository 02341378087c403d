/*
 * Combines the batch request with the single blocking fetch that WordDealer uses as its fallback.
 */
package com.talretra.hangman.words;

public interface IWordFetcher extends IAsyncWordFetcher, IBlockingWordFetcher {

}
