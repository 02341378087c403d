/*
 * Builds and launches the "catch them all" mode. It assembles a word dealer and filters it to
 * categories unlocked by the total played-word count, to the current language, and to words not
 * yet played. startGame turns that dealer into a game screen, or reports a start error when the
 * dealer is not ready. The menu fragment calls back into onCategorySelected, which narrows the
 * dealer to one category before notifying ctaListener. The progress storage is shared by the
 * filters and the game engine, so words recorded there are excluded the next time the filters are
 * built.
 */
package com.talretra.hangman.game.gamestartes;

import android.content.Context;

import com.talretra.hangman.fragments.GameCatchThemAllFragment;
import com.talretra.hangman.fragments.GameFragment;
import com.talretra.hangman.fragments.IHangmanFragment;
import com.talretra.hangman.game.IGameEngine;
import com.talretra.hangman.game.IGameStarter;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.gamemodes.CatchThemAllGame;
import com.talretra.hangman.game.gamemodes.CatchThemAllGameProgressStorage;
import com.talretra.hangman.parse.ParseCategoriesFetcher;
import com.talretra.hangman.parse.ParseWordFetcher;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.LanguageSettings;
import com.talretra.hangman.words.IWordCache;
import com.talretra.hangman.words.IWordFetcher;
import com.talretra.hangman.words.RamWordCache;
import com.talretra.hangman.words.WordDealer;
import com.talretra.hangman.words.filters.CategoryWordFilter;
import com.talretra.hangman.words.filters.LanguageWordFilter;
import com.talretra.hangman.words.filters.NotContainWordsFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Catch them all game starter.
 */
public class CatchThemAllGameStarter implements IGameStarter, GameCatchThemAllFragment.GameCatchThemAllListener{

	/**
	 * Read here for played word ids and the total played count, and passed to CatchThemAllGame,
	 * which uses the same storage for progress.
	 */
	private CatchThemAllGameProgressStorage progressStorage;
	private WordDealer wordStreamer;
	/**
	 * One bus is shared by the fetcher, the cache and the dealer built in getWordStreamer, so it
	 * has to exist before the constructor calls that method.
	 */
	private EventBus wordUpdatesBus = new EventBus();
	private GameFragment.GameListener listener;
	private Logger log;
	private final GameStartErrorListener errorListener;
	private CatchThemAllStarterListener ctaListener;
 	
	public CatchThemAllGameStarter(Context context, GameFragment.GameListener listener, CatchThemAllStarterListener ctaListener, GameStartErrorListener errorListener){
		progressStorage = new CatchThemAllGameProgressStorage(context);
		this.listener = listener;
		this.ctaListener = ctaListener;
		this.errorListener = errorListener;
		log = new Logger(this);

        // The dealer and its filters are fixed here from the progress at construction time. Later
        // played words are only excluded once updateWordStreamer runs again.
        wordStreamer = getWordStreamer();
	}

	@Override
	public IHangmanFragment startGame() {
		GameFragment gameFragment = null;
		
		//Check if word streamer is ready (if words are fetch without problems and ready to be used)
		//If any error occurred. Log it and notify the error listener
		WordDealer.IsReadyStatus streamerReadyStatus = wordStreamer.isReady();
		// When the dealer is not ready, the error listener is told and the method returns null, so
		// callers must handle a null fragment.
		if(streamerReadyStatus != WordDealer.IsReadyStatus.READY){
			log.e("word streamer is not ready "+streamerReadyStatus.toString());
			errorListener.onGameStartError(streamerReadyStatus);
		}else{
			/* Everything is ok! we can play*/
			//1. Init player
			Player player = new Player();
			
			//2. Init game logic
			IGameEngine gameLogic = new CatchThemAllGame(player, wordStreamer, progressStorage);
			
			//3. Init game UI. 
			gameFragment = new GameFragment();
			// The mode, listener and engine are set on the fragment before it is returned.
			gameFragment.setGameMode(GameFragment.GameMode.CATCH_THEM_ALL);
			gameFragment.setListener(listener);
			gameFragment.setGameEngine(gameLogic);
		}
		
		return gameFragment;
	}

	private WordDealer getWordStreamer(){
		IWordFetcher wordFetcher = new ParseWordFetcher(wordUpdatesBus);
		IWordCache wordCache = new RamWordCache(wordUpdatesBus);
		WordDealer wordStreamer = new WordDealer(wordUpdatesBus, wordFetcher, wordCache);
		
		/* 1. Get all available categories for current language */
		Locale locale = LanguageSettings.getCurrentLocale();
		// Categories are resolved for the current locale. Only those unlocked by the stored
		// played-word count go into the category filter.
		ParseCategoriesFetcher catFetcher = new ParseCategoriesFetcher(locale);
		
		/* 2. Get CTA categories opened by the played word count */
		updateWordStreamer(wordStreamer, 
							catFetcher.getOpenCtaCategories(progressStorage.getTotalPlayedWordCount()));

		return wordStreamer;
	}
	
	/**
	 * Replaces all of the dealer's filters with three of them: played word ids are excluded, only
	 * the given categories are kept, and the current language is required. The played ids are
	 * re-read from storage on each call.
	 */
	private void updateWordStreamer(WordDealer streamer, List<String> categoryIds){
		/* 1. Define rules */
		String currentLang = LanguageSettings.getCurrentLanguage();
		streamer.setFilters(new NotContainWordsFilter(new ArrayList<String>(progressStorage.getAllPlayedWordIds())),
							new CategoryWordFilter(categoryIds),
							new LanguageWordFilter(currentLang));
	}

	@Override
	public IHangmanFragment showMenu() {
		// The menu reports category picks back to this starter through onCategorySelected.
		GameCatchThemAllFragment fragment = new GameCatchThemAllFragment();
		fragment.setListener(this);
		return fragment;
	}

	@Override
	public void onCategorySelected(String categoryId) {

		/* 1. Set new categories to filter */
		List<String> categories = new ArrayList<String>();
		// The single chosen category replaces the unlocked set from construction, and the
		// played-word filter is rebuilt from storage at the same time.
		categories.add(categoryId);
		updateWordStreamer(wordStreamer, categories);

		/* 2. Notify listener with the event */
		ctaListener.onCategorySelected();
	}

	/**
	 * Implemented by the host so it can react after the filters have been switched to the chosen
	 * category.
	 */
	public interface CatchThemAllStarterListener{
		public void onCategorySelected();
	}

}
