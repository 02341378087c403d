/*
 * Tests WordDealer with a RamWordCache over a private event bus and a fake fetcher. The fetcher
 * answers each batch request synchronously, posting one WordFetchedEvent per word in the server
 * list and counting the requests. Its single-word getWord returns the first server word without
 * removing it, or null when the list is empty. The tests check which fetched words the cache keeps
 * under the filters, that setting filters asks for a batch, and which filter sets let a game
 * start.
 */
package com.talretra.hangman.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.parse.ParseTestReset;
import com.talretra.hangman.words.events.CacheLowOnWordsEvent;
import com.talretra.hangman.words.events.WordFetchedEvent;
import com.talretra.hangman.words.filters.CategoryWordFilter;
import com.talretra.hangman.words.filters.LanguageWordFilter;
import com.talretra.hangman.words.filters.LevelsWordFilter;
import com.talretra.hangman.words.filters.NotContainWordsFilter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The dealer, its cache and the filters, with a fetcher that answers from a list.
 */
@RunWith(RobolectricTestRunner.class)
public class WordStreamTest {

    /**
     * A separate bus instead of EventBus.getDefault(), so the dealer and cache of one test see
     * only this test's events.
     */
    private final EventBus bus = new EventBus();
    private final List<Word> server = new ArrayList<>();
    private int batchRequests;

    private final IWordFetcher fetcher = new IWordFetcher() {
        @Override
        public void getWordsAsync(int amount) {
            batchRequests++;
            // Iterates a copy, so the server list may change while the events are being delivered.
            for (Word word : new ArrayList<>(server)) {
                bus.post(new WordFetchedEvent(word));
            }
        }

        @Override
        public Word getWord() {
            return server.isEmpty() ? null : server.get(0);
        }
    };

    private static Word word(String id, String category, int level, String language) {
        return new Word(id, id, category, category, level, language);
    }

    @After
    public void resetParse() throws Exception {
        ParseTestReset.reset();
    }

    @Test
    public void theCacheKeepsOnlyWordsThatPassEveryFilterAndDropsThemWhenFiltersChange() {
        WordDealer dealer = new WordDealer(bus, fetcher, new RamWordCache(bus));
        dealer.setFilters(new CategoryWordFilter(Arrays.asList("a", "b")), new LanguageWordFilter("en"), new LevelsWordFilter(0, 1));
        server.addAll(Arrays.asList(word("a0", "a", 0, "en"), word("b1", "b", 1, "en"), word("c0", "c", 0, "en"),
                word("a2", "a", 2, "en"), word("a0iw", "a", 0, "iw")));
        // The batch this triggers keeps a0 and b1; c0 fails the category filter, a2 the levels
        // filter and a0iw the language filter.
        bus.post(new CacheLowOnWordsEvent());

        // Under the category b filter only b1 of the cached words still passes; with the server
        // cleared nothing can refill the cache, so the second getWord finds nothing.
        dealer.setFilters(new CategoryWordFilter(Collections.singletonList("b")), new LanguageWordFilter("en"));
        server.clear();
        assertEquals("b1", dealer.getWord().getId());
        assertNull(dealer.getWord());
    }

    @Test
    public void filtersAskForABatchAndAWordAlreadyCachedIsNotCachedAgain() {
        WordDealer dealer = new WordDealer(bus, fetcher, new RamWordCache(bus));
        server.addAll(Arrays.asList(word("w1", "a", 0, "en"), word("w2", "a", 0, "en")));
        dealer.setFilters(new LanguageWordFilter("en"));
        // Setting the filters alone asked for one batch, which delivered w1 and w2.
        assertEquals(1, batchRequests);

        assertEquals("w1", dealer.getWord().getId());
        // Although the still-cached w2 is delivered again by any later batch, the dealer gives w2
        // once and then w3.
        server.add(word("w3", "a", 0, "en"));
        assertEquals("w2", dealer.getWord().getId());
        assertEquals("w3", dealer.getWord().getId());
    }

    @Test
    public void aGameStartsOnlyWithOneLanguageAndAtMostOneNonEmptyCategoryAndLevelFilter() {
        WordDealer dealer = new WordDealer(bus, fetcher, new RamWordCache(bus));
        dealer.setFilters(new CategoryWordFilter(new ArrayList<String>()), new LanguageWordFilter("en"));
        // An empty category list gives CATEGORY_WITH_ZERO_ITEMS; two category or two level filters
        // give their own statuses.
        assertEquals(WordDealer.IsReadyStatus.CATEGORY_WITH_ZERO_ITEMS, dealer.isReady());
        dealer.setFilters(new CategoryWordFilter(Arrays.asList("a")), new CategoryWordFilter(Arrays.asList("b")), new LanguageWordFilter("en"));
        assertEquals(WordDealer.IsReadyStatus.MORE_THAN_ONE_CATEGORY, dealer.isReady());
        dealer.setFilters(new LevelsWordFilter(0), new LevelsWordFilter(1), new LanguageWordFilter("en"));
        assertEquals(WordDealer.IsReadyStatus.MORE_THAN_ONE_LEVEL, dealer.isReady());
        dealer.setFilters(new CategoryWordFilter(Arrays.asList("a")), new NotContainWordsFilter(new ArrayList<String>()));
        // No language filter gives MORE_OR_LESS_THAN_ONE_LANGUAGE_FILTER; one filter of each kind
        // is READY.
        assertEquals(WordDealer.IsReadyStatus.MORE_OR_LESS_THAN_ONE_LANGUAGE_FILTER, dealer.isReady());
        dealer.setFilters(new CategoryWordFilter(Arrays.asList("a")), new LevelsWordFilter(0), new LanguageWordFilter("en"));
        assertEquals(WordDealer.IsReadyStatus.READY, dealer.isReady());
    }
}
