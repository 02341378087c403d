/*
 * Builds and launches the single local game. It keeps one word dealer filtered by selected
 * categories, current language and a level filter. The category menu calls back into
 * onCatSelectionChange to rebuild those filters. Before each game, startGame selects all
 * categories on first use and resets the level filter to 0. When the dealer reports ready, it
 * wires a new player, a SingleLocalGame engine with the games helper and leaderboard id, and a
 * GameFragment. Otherwise it reports the dealer status to the error listener.
 */
package com.talretra.hangman.game.gamestartes;

import android.content.Context;

import com.talretra.hangman.fragments.CategoriesMenuFragment;
import com.talretra.hangman.fragments.GameFragment;
import com.talretra.hangman.fragments.IHangmanFragment;
import com.talretra.hangman.game.IGameEngine;
import com.talretra.hangman.game.IGameStarter;
import com.talretra.hangman.game.Player;
import com.talretra.hangman.game.gamemodes.SingleLocalGame;
import com.talretra.hangman.parse.ParseWordFetcher;
import com.talretra.hangman.util.googlegames.GamesHelper;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.CategorySettings;
import com.talretra.hangman.util.settings.LanguageSettings;
import com.talretra.hangman.words.IWordCache;
import com.talretra.hangman.words.IWordFetcher;
import com.talretra.hangman.words.RamWordCache;
import com.talretra.hangman.words.WordDealer;
import com.talretra.hangman.words.filters.CategoryWordFilter;
import com.talretra.hangman.words.filters.LanguageWordFilter;
import com.talretra.hangman.words.filters.LevelsWordFilter;
import com.talretra.hangman.words.filters.WordFilter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the category menu's listener, so menu changes feed straight into the dealer's
 * filters.
 */
public class SingleLocalGameStarter implements IGameStarter, CategoriesMenuFragment.CatMenuListener{

	private CategorySettings categorySettings;
	private WordDealer wordStreamer;
	private EventBus wordUpdatesBus;
	private GameFragment.GameListener listener;
	private Logger log;
	private GamesHelper gamesHelper;
    private GameStartErrorListener errorListener;
	/**
	 * Passed with the games helper to the engine on each start.
	 */
	private final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

	/*if any error occurred. errorListener will be called*/
	public SingleLocalGameStarter(Context context, GamesHelper gamesHelper, GameFragment.GameListener listener, GameStartErrorListener errorListener){
		this.categorySettings = new CategorySettings(context);
		this.gamesHelper = gamesHelper;
		this.wordUpdatesBus = new EventBus();
		this.listener = listener;
        this.errorListener = errorListener;
		this.log = new Logger(this);
		// Called after categorySettings is assigned, because the initial category filter reads the
		// saved selection.
		wordStreamer = getWordStreamer();
	}
	
	@Override
	public IHangmanFragment startGame() {
		GameFragment gameFragment = null;
		// When this returns true, the selection has just been filled with all categories, so the
		// filters are rebuilt to include them before the readiness check.
		if(categorySettings.selectAllIfFirstTime()){
			log.i("Player started playing without choosing categories. We Automatically chose all for him");
            updateWordStreamer(categorySettings.getSelectedIds());
		}
		// Each game starts from level 0: the last game left its level on the shared level filter.
		List<WordFilter> filters = wordStreamer.getCurrentFilters();
		// Only the LEVEL filter is touched; the category and language filters keep their current
		// values.
		for (WordFilter filter : filters) {
			if (filter.getPropertyName() == WordFilter.Property.LEVEL) {
				((LevelsWordFilter) filter).setLevels(0);
			}
		}
		// The edited list is handed back to the dealer so the level reset takes effect before
		// isReady is checked.
		wordStreamer.setFilters(filters);
		
		//Check if word streamer is ready (if words are fetch without problems and ready to be used)
		//If any error occurred. Log it and notify the error listener
		WordDealer.IsReadyStatus streamerReadyStatus = wordStreamer.isReady();
		// When the dealer is not ready, the error listener gets the status and null is returned
		// instead of a fragment.
		if(streamerReadyStatus != WordDealer.IsReadyStatus.READY){
			log.e("word streamer is not ready "+streamerReadyStatus.toString());
			errorListener.onGameStartError(streamerReadyStatus);
		}else{
            /* Everything is ok! we can play*/
            //1. Init player
            Player player = new Player();

            //2. Init game logic
            IGameEngine gameLogic = new SingleLocalGame(player, wordStreamer);
            // The engine gets the games helper and leaderboard id before the fragment receives it.
            gameLogic.setGamesHelper(gamesHelper, LEADERBOARD_ID);

            //3. Init game UI.
            gameFragment = new GameFragment();
            gameFragment.setGameMode(GameFragment.GameMode.SINGLE_LOCAL_GAME);
            gameFragment.setListener(listener);
            gameFragment.setGameEngine(gameLogic);
        }

		return gameFragment;
	}

	@Override
	public IHangmanFragment showMenu() {
		CategoriesMenuFragment catFragment = new CategoriesMenuFragment();
		catFragment.setListener(this);
		return catFragment;
	}
	
	/**
	 * Replaces every filter, so the level filter also goes back to 0 whenever the categories
	 * change.
	 */
	private void updateWordStreamer(List<String> newSelectedIds){
		String currentLang = LanguageSettings.getCurrentLocale().getLanguage();
		wordStreamer.setFilters(new CategoryWordFilter(newSelectedIds),
								new LanguageWordFilter(currentLang),
								new LevelsWordFilter(0));
		
		// Logs the filter list after replacement, which is useful when checking what the dealer
		// will deal.
		log.d("Filters: "+wordStreamer.getCurrentFilters());
	}
	
    /**
     * Creates a dealer whose fetcher, cache and dealer all share wordUpdatesBus. It starts with
     * the saved categories, the current language and level 0.
     */
    private WordDealer getWordStreamer(){
		IWordFetcher wordFetcher = new ParseWordFetcher(wordUpdatesBus);
		IWordCache wordCache = new RamWordCache(wordUpdatesBus);
		WordDealer wordStreamer = new WordDealer(wordUpdatesBus, wordFetcher, wordCache);
		
		/* 1. Define rules */
		wordStreamer.setFilters(new CategoryWordFilter(categorySettings.getSelectedIds()),
								new LanguageWordFilter(LanguageSettings.getCurrentLanguage()),
								new LevelsWordFilter(0));
		
		return wordStreamer;
	}
    
	/**
	 * Called by the category menu on each change; the new ids replace the category filter right
	 * away.
	 */
	@Override
	public void onCatSelectionChange(List<String> newSelectedIds) {
		log.d("Updating selected categories: "+newSelectedIds);
		updateWordStreamer(newSelectedIds);
	}
	

}
