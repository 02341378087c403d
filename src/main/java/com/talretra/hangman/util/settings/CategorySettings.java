/*
 * Builds the slide-menu category list from ParseCategoriesFetcher results for the device locale
 * and records which category ids are selected in a MenuItemStateStorage under one fixed key. Every
 * selection change and every list build commits the in-memory set to storage. First-run detection
 * checks whether a stored set exists, so it turns false after the first commit.
 */
package com.talretra.hangman.util.settings;

import android.content.Context;

import com.talretra.hangman.parse.ParseCategoriesFetcher;
import com.talretra.hangman.parse.ParseCategory;
import com.talretra.hangman.util.slidemenu.IMenuItemSettings;
import com.talretra.hangman.util.slidemenu.MenuItem;
import com.talretra.hangman.util.slidemenu.MenuItemStateStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CategorySettings implements IMenuItemSettings
{
    private MenuItemStateStorage menuItemStateStorage;
    private static final String KEY = "CATEGORIES_KEY";

    public CategorySettings(Context context)
    {
        menuItemStateStorage = new MenuItemStateStorage(context, KEY);
    }

    @Override
    public List<String> getSelectedIds()
    {
        // Copies into a new list so that callers cannot alter the storage's in-memory set.
        List<String> selectedIds = new ArrayList<String>();
        selectedIds.addAll(menuItemStateStorage.getSelectedIds());
        return selectedIds;
    }

    public boolean selectAllIfFirstTime()
    {
        return selectIdsIfFirstTime(null);
    }

    /**
     * A null list selects every category; otherwise, with categories a and b and itemIds [a], only
     * a is selected. Nothing changes unless no set was ever stored, and the return value reports
     * whether that was the case.
     */
    public boolean selectIdsIfFirstTime(List<String> itemIds)
    {
        boolean firstTime = menuItemStateStorage.isFirstInit();
        if (firstTime)
        {
            List<MenuItem> items = getMenuItems();
            for (MenuItem item : items)
            {
                if (itemIds == null || itemIds.contains(item.getId()))
                {
                    setIdSelectedState(item.getId(), true);
                }
            }
            menuItemStateStorage.commit();
        }
        return firstTime;
    }

    @Override
    public List<MenuItem> getMenuItems()
    {
        final ParseCategoriesFetcher catFetcher = new ParseCategoriesFetcher(LanguageSettings.getCurrentLocale());
        List<MenuItem> categories = new ArrayList<MenuItem>();

        for (ParseCategory cat : catFetcher.fetchCategories())
        {
            MenuItem item = new MenuItem(cat.getId(), cat.getName(), cat.getIconCode());
            item.setIsSelected(menuItemStateStorage.isIdSelected(item.getId()));
            categories.add(item);
        }
        // Commits even when nothing changed, which also marks the storage as initialised.
        menuItemStateStorage.commit();
        return categories;
    }

    @Override
    public void setIdSelectedState(String id, boolean isSelected)
    {
        // This is the storage's own set, so it is edited in place, then set back and committed.
        Set<String> selectedIds = this.menuItemStateStorage.getSelectedIds();
        if (isSelected)
        {
            selectedIds.add(id);
        }
        else
        {
            selectedIds.remove(id);
        }
        this.menuItemStateStorage.setSelectedIds(selectedIds);
        menuItemStateStorage.commit();
    }

    public void refreshAsync()
    {
        final ParseCategoriesFetcher catFetcher = new ParseCategoriesFetcher(LanguageSettings.getCurrentLocale());
        catFetcher.fetchCategoriesInBackground();
    }
}
