/*
 * A MenuItem with an extra description string that reports the MENU_ITEM_DESCRIPTION row type and
 * the slide_menu_item_with_description layout in place of the inherited ones.
 */
package com.talretra.hangman.util.slidemenu;

import com.talretra.hangman.R;
import com.talretra.hangman.util.slidemenu.view.MenuRowHolderFactory;

public class MenuItemDescription extends MenuItem
{

    private String description;

    public MenuItemDescription(String id, String name, String description,
                               String iconCodeFont)
    {
        super(id, name, iconCodeFont);
        // Goes through the public setter, so a subclass that overrides setDescription would run
        // during construction.
        this.setDescription(description);
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    public MenuRowHolderFactory.MenuItemType getType()
    {
        return MenuRowHolderFactory.MenuItemType.MENU_ITEM_DESCRIPTION;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.slide_menu_item_with_description;
    }

}
