/*
 * Fetches words from Parse through queries built from the current list of word filters, either one
 * word synchronously or in batches in the background. Filters arrive as WordFiltersChangeEvent on
 * the event bus the constructor subscribes to, and each new query reads them. Background results
 * go out on the same bus as one WordFetchedEvent per word, and failures as a FetchFailureEvent. A
 * flag keeps at most one background request in flight.
 */
package com.talretra.hangman.parse;

import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.words.IWordFetcher;
import com.talretra.hangman.words.Word;
import com.talretra.hangman.words.events.FetchFailureEvent;
import com.talretra.hangman.words.events.WordFetchedEvent;
import com.talretra.hangman.words.events.WordFiltersChangeEvent;
import com.talretra.hangman.words.filters.CategoryWordFilter;
import com.talretra.hangman.words.filters.LanguageWordFilter;
import com.talretra.hangman.words.filters.LevelsWordFilter;
import com.talretra.hangman.words.filters.NotContainWordsFilter;
import com.talretra.hangman.words.filters.WordFilter;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ParseWordFetcher implements IWordFetcher {

    private EventBus eventBus;
    /**
     * Set before findInBackground and cleared at the start of the callback, on success and failure
     * alike.
     */
    private boolean hasOngoingAsyncRequest = false;
    private Logger log = new Logger(this);
    /**
     * Empty until the first filter event; until then, queries are constrained only by ordering and
     * limit.
     */
    private List<WordFilter> currentWordFilter;

    public ParseWordFetcher(EventBus eventBus) {
        this.eventBus = eventBus;
        this.eventBus.register(this);
        // Registration lets Parse return ParseWord instances for queries on ParseWord.class; it
        // has to happen before the first such query.
        ParseObject.registerSubclass(ParseWord.class);
        this.currentWordFilter = new ArrayList<>();
    }

    @Override
    public void getWordsAsync(int limit) {
        // A call made while a request is pending is dropped, not queued, so the caller gets no
        // events for it.
        if (hasOngoingAsyncRequest) {
            log.w("there is an ongoing async request");
            return;
        }

        log.i("ParseWordFetcher is going to ask for " + limit + " words asynchronously");

        ParseQuery<ParseWord> query = getQuery(currentWordFilter);
        query.setLimit(limit);
        hasOngoingAsyncRequest = true;
        query.findInBackground(new FindCallback<ParseWord>() {
            @Override
            public void done(List<ParseWord> objects, ParseException e) {
                handleFetchWordsDone(objects, e);
            }
        });
    }

    @Subscribe
    public void handleWordFiltersChange(WordFiltersChangeEvent event) {
        // The new list is only used by queries built after this point; a request already running
        // keeps its filters.
        this.currentWordFilter = event.wordFilters;
        log.i("word filters changed");
    }

    @Override
    public Word getWord() {
        log.i("asking for one word synchronously");
        Word word = null;
        ParseQuery<ParseWord> query = getQuery(currentWordFilter);
        query.setLimit(1);
        try {
            // getFirst throws a ParseException when nothing matches. So an empty result also takes
            // the failure path: null is returned and a FetchFailureEvent is posted.
            ParseWord parseWord = query.getFirst();
            log.i("got word synchronously " + parseWord);
            word = parseWord.getWord();

        } catch (ParseException e) {
            log.e(e.getMessage(), e);

            eventBus.post(new FetchFailureEvent(e.getMessage()));
        }

        return word;
    }

    private void handleFetchWordsDone(List<ParseWord> objects, ParseException e) {
        // Cleared before posting, so a new getWordsAsync made while these events are delivered is
        // not rejected.
        hasOngoingAsyncRequest = false;
        if (e != null) {
            eventBus.post(new FetchFailureEvent(e.getMessage()));
            log.e(e.getMessage(), e);
        } else {
            log.i("ParseWordFetcher got " + objects.size() + " words successfully");
            for (ParseWord parseWord : objects) {
                eventBus.post(new WordFetchedEvent(parseWord.getWord()));
            }
        }
    }

    private ParseQuery<ParseWord> getQuery(List<WordFilter> filters) {
        // Besides the filters, every query is network-only, includes the category object and is
        // sorted by the stored random column. For the same filters the order repeats, so only a
        // NOT_CONTAIN_WORDS filter moves later queries past words already returned.
        ParseQuery<ParseWord> query = ParseQuery.getQuery(ParseWord.class);

        // ensure that the response is always from the cloud
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);

        // we need to include category otherwise it just returns pointer
        query.include(ParseWord.COL_CATEGORY_PTR);

        // order by the stored random value
        query.addAscendingOrder("random");

        // add filters (which define which words we get)
        for (WordFilter filter : filters) {
            // Each filter adds its constraint to the same query, so all filters must hold at once;
            // a property with no case adds nothing.
            query = applyFilterToQuery(query, filter);
        }

        return query;
    }

    private ParseQuery<ParseWord> applyFilterToQuery(ParseQuery<ParseWord> query, WordFilter filter) {

        // Each case casts to the filter subclass matching its property name, so a filter's
        // property and its class have to agree.
        switch (filter.getPropertyName()) {
            case CATEGORIES:
                CategoryWordFilter categoryFilter = (CategoryWordFilter) filter;
                List<ParseObject> wantedCategories = new ArrayList<>();
                for (String catId : categoryFilter.getCategoryIds()) {
                    // Pointers are matched by id without being fetched.
                    wantedCategories.add(ParseObject.createWithoutData(ParseCategory.CLASS_NAME, catId));
                }
                // For example, ids A and B become two Category pointers, and only words pointing
                // at one of them match.
                query.whereContainedIn(ParseWord.COL_CATEGORY_PTR, wantedCategories);
                break;

            case LANGUAGE:
                LanguageWordFilter languageFilter = (LanguageWordFilter) filter;
                query.whereEqualTo(ParseWord.COL_LANGUAGE, languageFilter.getLang());
                break;

            case NOT_CONTAIN_WORDS:
                NotContainWordsFilter notContainWordsFilter = (NotContainWordsFilter) filter;
                List<String> unwantedWords = notContainWordsFilter.getWordIds();
                // Matches on the built-in objectId column, the same id that Word carries from
                // getObjectId.
                query.whereNotContainedIn("objectId", unwantedWords);
                break;

            case LEVEL:
                LevelsWordFilter levelsFilter = (LevelsWordFilter) filter;
                query.whereContainedIn(ParseWord.COL_LEVEL, levelsFilter.getLevels());
                break;

            default:
                break;
        }

        log.d("apply filter to query " + filter.getPropertyName() + " query " + query);
        return query;
    }
}
