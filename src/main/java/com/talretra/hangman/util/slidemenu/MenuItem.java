/*
 * One plain row of the slide menu, holding its id, display name, icon code and a selected flag
 * that the caller sets.
 */
package com.talretra.hangman.util.slidemenu;

import com.talretra.hangman.R;
import com.talretra.hangman.util.slidemenu.view.MenuRowHolderFactory;

/**
 * A selectable row of the slide menu: an id, a name and a materialicons icon code.
 */
public class MenuItem
{
    private String id;
    private String name;
    private String icon;
    /**
     * Starts unselected; only setIsSelected changes it.
     */
    private boolean isSelected = false;

    public MenuItem(String id, String name, String iconCode)
    {
        this.id = id;
        this.name = name;
        this.icon = iconCode;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getIcon()
    {
        return icon;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    /**
     * Both this and getLayoutId return fixed values for every instance of this class, telling the
     * menu how to build the row.
     */
    public MenuRowHolderFactory.MenuItemType getType()
    {
        return MenuRowHolderFactory.MenuItemType.MENU_ITEM;
    }

    public int getLayoutId()
    {
        return R.layout.slide_menu_item;
    }
}
