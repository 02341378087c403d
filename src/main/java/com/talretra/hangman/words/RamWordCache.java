/*
 * Keeps fetched words in memory and hands them out in the order they were added, holding only
 * words that pass the current filters. Words arrive as WordFetchedEvent and filter lists as
 * WordFiltersChangeEvent, both through the EventBus it registers with at construction. Each
 * getWord call and each filter change compares the count with a warning limit and posts a
 * CacheLowOnWordsEvent when the count is at or below it.
 */
package com.talretra.hangman.words;

import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.words.events.CacheLowOnWordsEvent;
import com.talretra.hangman.words.events.WordFetchedEvent;
import com.talretra.hangman.words.events.WordFiltersChangeEvent;
import com.talretra.hangman.words.filters.CategoryWordFilter;
import com.talretra.hangman.words.filters.LanguageWordFilter;
import com.talretra.hangman.words.filters.LevelsWordFilter;
import com.talretra.hangman.words.filters.NotContainWordsFilter;
import com.talretra.hangman.words.filters.WordFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RamWordCache implements IWordCache {

    private List<Word> words;
    private List<WordFilter> currentWordFilters;
    /**
     * Holds the id of every word ever added. removeWord leaves these ids in place, so a word that
     * was taken or filtered out is refused if it arrives again.
     */
    private Set<String> wordIds;
    private EventBus eventBus;
    /**
     * The count may fall this low before a low-on-words event is posted; WordDealer sets it to 3.
     */
    private int cacheWarnLimit = 5;

    private final Logger log = new Logger(this);

    public RamWordCache(EventBus eventBus) {
        eventBus.register(this);
        this.eventBus = eventBus;
        words = new CopyOnWriteArrayList<Word>();
        currentWordFilters = new ArrayList<WordFilter>();
        wordIds = new HashSet<String>();
    }

    @Override
    public int getCachedWordCount() {
        return words.size();
    }

    @Override
    public void setCacheWarnLimit(int limit) {
        cacheWarnLimit = limit;
    }

    @Override
    public Word getWord() {
        // The check runs before the word is taken, so it sees the old count. With a limit of 3 and
        // 4 words, no event is posted and the take leaves 3; the next call then posts the event.
        notifyIfLowOnWords();

        log.i("RamWordCache trying to get word from cache");
        Word chosenWord;

        // Takes the oldest word from the front, and an empty cache returns null instead of
        // waiting.
        if(words.size() > 0) {
            chosenWord = words.get(0);
            removeWord(chosenWord);
        } else {
            log.i("RamWordCache could not get a word from ram");
            chosenWord = null;
        }

        return chosenWord;
    }

    @Subscribe
    public void handleWordFiltersChange(WordFiltersChangeEvent event) {
        log.i("filter had changed");
        // Keeps the event's list itself, so it is the same object that WordDealer holds.
        currentWordFilters = event.wordFilters;
        log.d("got filters: " + event.wordFilters);
        filterWordsByFilters();
        log.i("words after filtering: (" + words.size() + ")" + words);
        notifyIfLowOnWords();
    }

    @Subscribe
    public void handleNewWord(WordFetchedEvent event) {
        log.v("RamWordCache got new word " + event.word.getId());
        // With no filters every word passes, and a word whose id was seen before is dropped even
        // if the earlier copy is gone.
        if(wordSatisfiesAllFilters(currentWordFilters, event.word) && !wordIds.contains(event.word.getId())) {
            addWord(event.word);
        }
    }

    private void notifyIfLowOnWords() {
        if(words.size() <= cacheWarnLimit) {
            log.i("RamWordCache is low on words. got " + words.size() + " in cache. Sending event");
            eventBus.post(new CacheLowOnWordsEvent());
        }
    }

    private void filterWordsByFilters() {
        List<Word> wordsCopy = new ArrayList<Word>(words);
        for (Word word : wordsCopy) {
            if(!wordSatisfiesAllFilters(currentWordFilters, word)) {
                removeWord(word);
            }
        }
    }

    private boolean wordSatisfiesAllFilters(List<WordFilter> filters, Word word) {
        for (WordFilter wordFilter : filters) {
            if(!wordSatisfiesFilter(word, wordFilter)) {
                log.d("Word" + word.toString() + " did not satisfy filter " + wordFilter.toString());
                return false;
            }
        }
        return true;
    }

    private boolean wordSatisfiesFilter(Word word, WordFilter wordFilter) {
        boolean res = false;
        // Each case casts the filter to the class that matches its property, so a filter that
        // reports another class's property throws ClassCastException. Any property without a case
        // leaves res false and rejects the word.
        switch(wordFilter.getPropertyName()) {
            case LEVEL:
                LevelsWordFilter levelFilter = (LevelsWordFilter) wordFilter;
                res = levelFilter.hasLevel(word.getLevel());
                break;
            case CATEGORIES:
                CategoryWordFilter categoryFilter = (CategoryWordFilter) wordFilter;
                res = categoryFilter.getCategoryIds().contains(word.getCategoryId());
                break;
            case LANGUAGE:
                LanguageWordFilter languageFilter = (LanguageWordFilter) wordFilter;
                res = languageFilter.getLang().equals(word.getLanguage());
                break;
            case NOT_CONTAIN_WORDS:
                NotContainWordsFilter notContainFilter = (NotContainWordsFilter) wordFilter;
                // The test is inverted: the word passes only when its id is absent from the
                // filter's excluded ids.
                res = !notContainFilter.getWordIds().contains(word.getId());
        }
        return res;
    }

    private void addWord(Word word) {
        words.add(word);
        wordIds.add(word.getId());
        log.d("RamWordCache added word to cache: " + word);
    }

    private void removeWord(Word chosenWord) {
        words.remove(chosenWord);
        log.d("RamWordCache removed word from cache:" + chosenWord);
    }
}
