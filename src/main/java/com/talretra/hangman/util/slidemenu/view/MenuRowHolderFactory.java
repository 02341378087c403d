/*
 * Lazily created single factory that picks the holder class from the item's type. Items of the
 * description type get a description holder; every other type gets the plain row holder.
 */
package com.talretra.hangman.util.slidemenu.view;

import android.view.View;

import com.talretra.hangman.util.slidemenu.MenuItem;
import com.talretra.hangman.util.slidemenu.MenuItemDescription;

public class MenuRowHolderFactory {

    private static MenuRowHolderFactory instance = null;

    public static MenuRowHolderFactory getInstance() {
        if (instance == null) {
            instance = new MenuRowHolderFactory();
        }
        return instance;
    }

    public MenuItemRowHolder getMenuRowHolder(View v, MenuItem item) {
        MenuItemRowHolder holder;
        switch (item.getType()) {
            case MENU_ITEM:
                holder = new MenuItemRowHolder(v, item);
                break;
            case MENU_ITEM_DESCRIPTION:
                // The cast requires any item of the description type to be a MenuItemDescription,
                // or it throws a ClassCastException.
                holder = new MenuItemDescriptionRowHolder(v, (MenuItemDescription) item);
                break;
            default:
                holder = new MenuItemRowHolder(v, item);
                break;
        }
        return holder;
    }

    /**
     * The adapter uses these ordinals as RecyclerView view types, so each constant maps to one
     * kind of holder.
     */
    public enum MenuItemType {
        MENU_ITEM,
        MENU_ITEM_DESCRIPTION
    }
}
