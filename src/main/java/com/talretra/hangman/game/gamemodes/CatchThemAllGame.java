/*
 * Runs a mode in which the player works through a category's words without repeats and wins once
 * the stored count reaches the category total. Played ids are loaded from
 * CatchThemAllGameProgressStorage at construction and kept in a set. nextWord draws from the
 * streamer, skips played ids, and shows the first new word along with a progress text. Each
 * completed word is saved to storage, added to the set, and excluded through a NOT_CONTAIN_WORDS
 * filter on the streamer. Its category count is then compared with the fetcher's total to choose
 * between a progress message and the win. A failed draw ends the game with an error.
 */
package com.talretra.hangman.game.gamemodes;

import com.talretra.hangman.game.CurrentWord;
import com.talretra.hangman.game.IGameEngine;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.events.GameOverEvent;
import com.talretra.hangman.game.events.GameWinnerEvent;
import com.talretra.hangman.game.events.ScoreStringEvent;
import com.talretra.hangman.game.events.ShowAnimateMessageEvent;
import com.talretra.hangman.game.events.ShowGameOverEvent;
import com.talretra.hangman.parse.ParseCategoriesFetcher;
import com.talretra.hangman.util.analytics.HangmanAnalytics;
import com.talretra.hangman.util.googlegames.GamesHelper;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.LanguageSettings;
import com.talretra.hangman.words.IFilterableWordStreamer;
import com.talretra.hangman.words.Word;
import com.talretra.hangman.words.filters.NotContainWordsFilter;
import com.talretra.hangman.words.filters.WordFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CatchThemAllGame extends BaseGameLogic implements IGameEngine {
    /**
     * Set once the category is complete; after that, nextWord refuses to draw and returns false.
     */
    private boolean playedAllWords = false;
    protected IFilterableWordStreamer words;
    private final int MAX_TRIES = 10; // tries for a valid word
    private Set<String> playedWordIds;
    private final Logger log;
    private CatchThemAllGameProgressStorage progressStorage;
    private ParseCategoriesFetcher categoriesFetcher;

    public CatchThemAllGame(Player player, IFilterableWordStreamer words, CatchThemAllGameProgressStorage progressStorage) {
        super(player);
        this.words = words;
        log = new Logger(this);
        playedWordIds = progressStorage.getAllPlayedWordIds();
        this.progressStorage = progressStorage;
        // Supplies the total word count per category, built for the locale in effect at
        // construction.
        categoriesFetcher = new ParseCategoriesFetcher(LanguageSettings.getCurrentLocale());
    }

    @Override
    public void start(OnGameListener gameListener) {
        this.gameListener = gameListener;
        nextWord();
    }

    @Override
    public boolean nextWord()  {
        if (playedAllWords) {
            log.w("called next word after played all words");
            return false;
        }

        Word newWord;
        int tries = 0;

        // Draws up to MAX_TRIES words and stops at the first id not yet played; an empty word ends
        // the game at once. For example, if three played ids come first and the fourth is new,
        // tries is 4 and the loop exits.
        do {
            newWord = words.getWord();
            log.d("new potential word: " + newWord);
            if (isWordEmpty(newWord)) {
                endGameWithError("could not get a valid word. got: " + newWord);
                return false;
            }
            tries++;
        } while (playedWordIds.contains(newWord.getId()) && tries < MAX_TRIES);

        // Reached when MAX_TRIES draws gave only played words.
        if (playedWordIds.contains(newWord.getId())) {
            endGameWithError("tried too many words without getting one the user didn't play");
            return false;
        }

        log.i("new word: " + newWord);
        // showWord must run first, because getProgressText reads the category and language from
        // the current word it sets.
        showWord(newWord);
        String progressText = getProgressText();
        sendGameEvent(new ScoreStringEvent(progressText));
        return true;
    }

    /**
     * Logs and reports the failure, then ends the game as running out of lives does, but without a
     * WordResultEvent. The game-over display is delayed by WORD_END_TIMEOUT.
     */
    private void endGameWithError(String internalMessage) {
        log.e(internalMessage);
        HangmanAnalytics.getInstance().LogError("CTA Game", internalMessage);
        sendGameEvent(new GameOverEvent());
        sendDelayedEvent(new ShowGameOverEvent(), WORD_END_TIMEOUT);
    }

    @Override
    public boolean guessLetter(char letter) {
        boolean goodGuess = getCurrentWord().guessLetter(letter);

        // When the word is completed, handleGoodGuess has already scheduled nextWord, so
        // handleWordFinished runs before it. If the category turns out finished, that delayed call
        // sees playedAllWords and returns false.
        if (goodGuess) {
            boolean wordCompleted = handleGoodGuess();
            if (wordCompleted) {
                handleWordFinished(getCurrentWord().getOriginalWord());
            }
            return true;
        } else {
            handleBadGuess();
            return false;
        }
    }

    @Override
    public void setGamesHelper(GamesHelper gamesHelper, String leaderboardId) {
        // not supported in this mode.
    }

    private void handleWordFinished(Word word) {
        // Storage is updated before the completion check, because playedAllWords reads the
        // per-category count back from storage.
        progressStorage.markPlayedWord(word);
        playedWordIds.add(word.getId());
        wordFetcherMarkWordPlayed(word);

        if (playedAllWords(word.getCategoryId(), word.getLanguage())) {
            playedAllWords = true;
            sendGameEvent(new ShowAnimateMessageEvent("Amazing!"));
            sendGameEvent(new GameWinnerEvent());
        } else {
            sendGameEvent(new ShowAnimateMessageEvent(getProgressText()));
        }
    }

    /**
     * Compares the stored count for this category and language with the fetcher's total; for
     * example, 12 played of 12 returns true. Because the test is >=, a count above the total also
     * counts as finished.
     */
    private boolean playedAllWords(String currentCategoryId, String language) {
        int playedWords = progressStorage.getPlayedWordCount(currentCategoryId, language);
        int totalWords = categoriesFetcher.getWordCount(currentCategoryId);

        log.i("finished word " + playedWords + " out of " + totalWords + "for category " + currentCategoryId);

        return playedWords >= totalWords;
    }

    /**
     * Adds the id to every existing NOT_CONTAIN_WORDS filter. If there is none, it adds a new
     * filter built from all played ids in storage, which already include this word because
     * markPlayedWord ran first. The list is then handed back through setFilters.
     */
    private void wordFetcherMarkWordPlayed(Word word) {
        boolean foundNotWordFilter = false;
        List<WordFilter> wordFilters = words.getCurrentFilters();

        for (WordFilter filter : wordFilters) {
            if (filter.getPropertyName() == WordFilter.Property.NOT_CONTAIN_WORDS) {
                foundNotWordFilter = true;
                ((NotContainWordsFilter)filter).addWordId(word.getId());
            }
        }

        if (!foundNotWordFilter) {
            List<String> playedWords = new ArrayList<>(progressStorage.getAllPlayedWordIds());
            wordFilters.add(new NotContainWordsFilter(playedWords));
        }

        words.setFilters(wordFilters);
    }

    /**
     * Builds the played-over-total text for the current word's category, for example 4 played of
     * 25 gives "4 / 25". It uses a fetcher made for the locale in effect at call time.
     */
    private String getProgressText() {
        CurrentWord currentWord = getCurrentWord();
        Locale locale = LanguageSettings.getCurrentLocale();
        ParseCategoriesFetcher catFetcher = new ParseCategoriesFetcher(locale);

        int playedWords = progressStorage.getPlayedWordCount(
                currentWord.getOriginalWord().getCategoryId(),
                currentWord.getOriginalWord().getLanguage()
        );

        int totalWords = catFetcher.getWordCount(currentWord.getOriginalWord().getCategoryId());

        return playedWords + " / " + totalWords;
    }
}
