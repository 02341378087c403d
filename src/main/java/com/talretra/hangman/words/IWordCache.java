/*
 * A word source that also reports its stored count and accepts a warning threshold, as
 * RamWordCache does.
 */
package com.talretra.hangman.words;

public interface IWordCache extends IBlockingWordFetcher {
    public int getCachedWordCount();
    public void setCacheWarnLimit(int limit);
}
