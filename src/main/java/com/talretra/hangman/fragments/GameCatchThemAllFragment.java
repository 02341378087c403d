/*
 * List fragment that builds the category rows for the current language and passes a chosen
 * category id on to its own listener. Once the activity is created, it fetches the categories and
 * reads played-word counts from the progress storage. It then hands the resulting items to the
 * adapter, with itself as the adapter's listener. A category is locked while the total count of
 * words played is below that category's minimum.
 */
package com.talretra.hangman.fragments;

import android.app.Fragment;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talretra.hangman.R;
import com.talretra.hangman.ctagame.CtaGameListAdapter;
import com.talretra.hangman.ctagame.CtaGameListItem;
import com.talretra.hangman.game.gamemodes.CatchThemAllGameProgressStorage;
import com.talretra.hangman.parse.ParseCategoriesFetcher;
import com.talretra.hangman.parse.ParseCategory;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.LanguageSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class is responsible for the categories selection during the
 * CatchThemAll game
 */
public class GameCatchThemAllFragment extends ListFragment implements IHangmanFragment, CtaGameListAdapter.CtaGameOnCategorySelectedListener {

    private CtaGameListAdapter adapter;
    private GameCatchThemAllListener listener;
    private Logger log;

    public interface GameCatchThemAllListener {
        void onCategorySelected(String id);
    }

    public GameCatchThemAllFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The logger is created here, so onCategorySelected depends on the view having been
        // created first.
        log = new Logger(this);
        return inflater.inflate(R.layout.game_cta_fragment_layout,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built in onActivityCreated because getCategories needs getActivity() for the progress
        // storage.
        adapter = new CtaGameListAdapter(getActivity(),getCategories());
        adapter.setListener(this);
        setListAdapter(adapter);
    }

    /**
     * Example: a category with minimum 20 and 12 words played in total is locked with 8 left; with
     * 25 played it is unlocked and shows 0 left, as Math.max clamps at zero. Finished counts are
     * per category and language code, while the lock check uses the single total from
     * getTotalPlayedWordCount.
     */
    private List<CtaGameListItem> getCategories() {
        ArrayList<CtaGameListItem> list = new ArrayList<>();
        Locale locale = LanguageSettings.getCurrentLocale();
        ParseCategoriesFetcher fetcher = new ParseCategoriesFetcher(locale);
        CatchThemAllGameProgressStorage store = new CatchThemAllGameProgressStorage(getActivity());
        int totalWordsPlayed = store.getTotalPlayedWordCount();
        for(ParseCategory cat : fetcher.fetchCategories()) {
            boolean locked = totalWordsPlayed < cat.getCtaMinimumWords();
            list.add(new CtaGameListItem(cat.getName(),
                    cat.getId(),
                    store.getPlayedWordCount(cat.getId(),locale.getLanguage()),
                    fetcher.getWordCount(cat),
                    Math.max(cat.getCtaMinimumWords() - totalWordsPlayed, 0),
                    locked));
        }
        return list;
    }

    public void setListener(GameCatchThemAllListener l) { this.listener = l; }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean onActivityBackPress() {
        return false; // nothing to process
    }

    @Override
    public void onCategorySelected(String cat) {
        log.d("On item click. cat: " + cat);
        if(listener != null)
            listener.onCategorySelected(cat);
    }
}
