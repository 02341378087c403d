/*
 * Hands out playable words one at a time, trying the cache first and then the fetcher's blocking
 * call, and remembers every id it hands out so that cached repeats are skipped. At construction it
 * sets the cache's warning limit, and when the cache posts a low-on-words event it requests a
 * fresh batch from the fetcher. setFilters broadcasts the new filter list to subscribers such as
 * the cache, and isReady checks that the list forms a usable combination.
 */
package com.talretra.hangman.words;

import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.words.events.CacheLowOnWordsEvent;
import com.talretra.hangman.words.events.FetchFailureEvent;
import com.talretra.hangman.words.events.WordFiltersChangeEvent;
import com.talretra.hangman.words.filters.CategoryWordFilter;
import com.talretra.hangman.words.filters.WordFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WordDealer implements IFilterableWordStreamer {

    /**
     * The batch size asked of the fetcher each time the cache reports it is low.
     */
    private static final int WORD_BATCH_AMOUNT_LIMIT = 10;
    /**
     * Passed to the cache as its warning limit, so with RamWordCache a refill is requested once 3
     * or fewer words remain.
     */
    private static final int WORD_CACHE_MIN_AMOUNT = 3;
    private IWordCache cache;
    private IWordFetcher fetcher;
    private Set<String> playedWordIds;
    private EventBus eventBus;
    private List<WordFilter> currentWordFilters;

    private final Logger log = new Logger(this);

    public WordDealer(EventBus eventBus, IWordFetcher wordFetcher, IWordCache wordCache) {
        eventBus.register(this);
        this.eventBus = eventBus;
        this.playedWordIds = new HashSet<String>();
        cache = wordCache;
        fetcher = wordFetcher;
        cache.setCacheWarnLimit(WORD_CACHE_MIN_AMOUNT);
        this.currentWordFilters = new ArrayList<WordFilter>();
    }

    /**
     * returns a word object from either the word cache or the wordFetcher.
     * this method blocks synchronously so make
     * sure you call it from a background thread.
     *
     * @return a word
     */
    @Override
    public Word getWord() {
        // Both sources record the returned id, so the cache never yields a word twice. A word from
        // the fetcher is not checked against the played ids.
        Word chosenWord = getWordFromCache();

        if (chosenWord != null) {
            log.i("Retrieved word " + chosenWord.getId() + " from cache");
            playedWordIds.add(chosenWord.getId());
        } else {
            chosenWord = fetcher.getWord();
            if (chosenWord != null) {
                log.i("Retrieved word " + chosenWord.getId() + " from fetcher");
                playedWordIds.add(chosenWord.getId());
            } else {
                log.w("Fetcher and cache could not get words successfully");
            }
        }
        return chosenWord;
    }

    @Subscribe
    public void handleCacheLowOnWords(CacheLowOnWordsEvent event) {
        fetcher.getWordsAsync(WORD_BATCH_AMOUNT_LIMIT);
    }

    @Subscribe
    public void handleFetchFailure(FetchFailureEvent event) {
        log.e("got error message: " + event.message);
    }

    @Override
    public void setFilters(WordFilter... wordFilters) {
        setFilters(Arrays.asList(wordFilters));
    }

    @Override
    public void setFilters(List<WordFilter> wordFilters) {
        // The caller's list is stored and posted as it is, not copied, so this class and the cache
        // share one list object. The varargs form passes a fixed-size list from Arrays.asList.
        this.currentWordFilters = wordFilters;
        this.eventBus.post(new WordFiltersChangeEvent(wordFilters));
    }

    @Override
    public List<WordFilter> getCurrentFilters() {
        return currentWordFilters;
    }

    private boolean hasPlayedWord(String newWordId) {
        return playedWordIds.contains(newWordId);

    }

    /**
     * loop until we have a solid word or we depleted our cache
     */
    private Word getWordFromCache() {
        // Discards cached words that were already played. The loop stops at null, or once the
        // cache count reaches zero. In the second case a last word that was played gives null.
        Word chosenWord;
        // Example: the cache holds A (already played), B and C. The first pass takes A, leaving 2,
        // and loops because A was played; the second takes B, leaving 1, and returns B because it
        // is new. With RamWordCache, each take can post its own low-on-words event.
        do {
            chosenWord = cache.getWord();
        } while (cache.getCachedWordCount() > 0 && chosenWord != null && hasPlayedWord(chosenWord.getId()));

        return chosenWord != null && hasPlayedWord(chosenWord.getId()) ? null : chosenWord;
    }

    public enum IsReadyStatus {
        READY, CATEGORY_WITH_ZERO_ITEMS, MORE_THAN_ONE_CATEGORY, MORE_THAN_ONE_LEVEL, MORE_OR_LESS_THAN_ONE_LANGUAGE_FILTER;
    }

    public IsReadyStatus isReady() {
        List<WordFilter> categoryFilters = getFiltersWithType(WordFilter.Property.CATEGORIES);

        // The empty-category check runs before the count check, so one empty and one non-empty
        // category filter report CATEGORY_WITH_ZERO_ITEMS, not MORE_THAN_ONE_CATEGORY.
        for (WordFilter categoryFilter : categoryFilters) {
            CategoryWordFilter filter = (CategoryWordFilter) categoryFilter;
            if (filter.getCategoryIds().isEmpty())
                return IsReadyStatus.CATEGORY_WITH_ZERO_ITEMS;
        }

        if (categoryFilters.size() > 1) {
            return IsReadyStatus.MORE_THAN_ONE_CATEGORY;
        }

        if (getFiltersWithType(WordFilter.Property.LEVEL).size() > 1) {
            return IsReadyStatus.MORE_THAN_ONE_LEVEL;
        }

        // Having no category or level filter still passes, but exactly one language filter is
        // required, so an empty filter list stops here.
        if (getFiltersWithType(WordFilter.Property.LANGUAGE).size() != 1) {
            return IsReadyStatus.MORE_OR_LESS_THAN_ONE_LANGUAGE_FILTER;
        }

        return IsReadyStatus.READY;
    }

    private List<WordFilter> getFiltersWithType(WordFilter.Property filterType) {
        List<WordFilter> filters = new ArrayList<WordFilter>();

        for (WordFilter filter : currentWordFilters) {
            if (filter.getPropertyName() == filterType) {
                filters.add(filter);
            }
        }

        return filters;
    }
}
