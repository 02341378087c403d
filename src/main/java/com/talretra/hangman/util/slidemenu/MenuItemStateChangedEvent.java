/*
 * Copies an item's id, selection state and row type at construction, so later changes to the item
 * don't alter the event.
 */
package com.talretra.hangman.util.slidemenu;

import com.talretra.hangman.util.slidemenu.view.MenuRowHolderFactory;

public class MenuItemStateChangedEvent
{

    public String id;
    public boolean isSelected;
    public MenuRowHolderFactory.MenuItemType type;

    public MenuItemStateChangedEvent(MenuItem item)
    {
        this.id = item.getId();
        this.isSelected = item.isSelected();
        this.type = item.getType();
    }
}
