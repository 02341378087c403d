/*
 * Menu fragment that keeps a local copy of the stored category selection and tells a listener when
 * the set of selected ids changes. The stored selection is re-read on create, start and pause. On
 * pause an empty selection also triggers a toast, and the settings are refreshed asynchronously.
 * The settings object is also handed to the base menu class as its storage.
 */
package com.talretra.hangman.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.CategorySettings;
import com.talretra.hangman.util.slidemenu.view.MenuItemFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoriesMenuFragment extends MenuItemFragment {

    public interface CatMenuListener {
        void onCatSelectionChange(List<String> selectedIds);
    }
    /**
     * Applied only when the settings report that no selection has been made before.
     */
    private static final String[] defaultSelectedIds = new String[] { "CgQ0Jf9N3q","VpmHbiu5PW","5c1dopefsi","Bz4OdJ2ikc"};
    /**
     * Last selection seen, compared against fresh reads to detect changes; null until the first
     * update.
     */
    private List<String>              currentSelectedIds;
    private Logger log;
    private CatMenuListener listener;
    private CategorySettings categorySettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = new Logger(this);
        categorySettings = new CategorySettings(getActivity());
        updateCurrentSelectedIds(categorySettings.getSelectedIds());
        // When the defaults are applied the stored ids are read again, so the local copy and any
        // listener see them.
        if(categorySettings.selectIdsIfFirstTime(Arrays.asList(defaultSelectedIds))) {
            updateCurrentSelectedIds(categorySettings.getSelectedIds());
        }
        menuItemStorage = categorySettings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateCurrentSelectedIds(categorySettings.getSelectedIds());
    }

    @Override
    public void onPause() {
        // The toast only warns: the empty list is still copied locally and reported as a change if
        // it differs.
        List<String> currCatSelectedIds = categorySettings.getSelectedIds();
        if(currCatSelectedIds.size() == 0) {
            Toast.makeText(getActivity(),getString(R.string.menu_no_category_selected),Toast.LENGTH_SHORT).show();
        }
        updateCurrentSelectedIds(currCatSelectedIds);
        categorySettings.refreshAsync();
        super.onPause();
    }

    /**
     * Compares as sets, ignoring order: [a, b] against [b, a] is no change, while a different size
     * or an id missing on either side is. The first call only copies the list, so it never
     * notifies. On a change the list is copied, so later edits to the caller's list do not alter
     * the stored copy.
     */
    private void updateCurrentSelectedIds(List<String> newSelectedIds) {
        boolean categoriesHaveChanged = false;
        if(currentSelectedIds == null) {
            currentSelectedIds = new ArrayList<>(newSelectedIds);
        }
        if(currentSelectedIds.size() != newSelectedIds.size() ||
                !currentSelectedIds.containsAll(newSelectedIds) || !newSelectedIds.containsAll(currentSelectedIds)) {
            categoriesHaveChanged = true;
            if (listener != null) {
                listener.onCatSelectionChange(newSelectedIds);
            }
            currentSelectedIds = new ArrayList<>(newSelectedIds);
        }
        if(categoriesHaveChanged) {
            log.i("Category selection has changed");
        }
    }

    public void setListener(CatMenuListener listener) {
        this.listener = listener;
    }
}
