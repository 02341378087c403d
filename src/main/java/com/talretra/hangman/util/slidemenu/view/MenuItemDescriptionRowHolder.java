/*
 * Row holder for menu items that carry a description: each refresh draws the base icon and name,
 * then fills a second text view from the item and gives it the same font as the name.
 */
package com.talretra.hangman.util.slidemenu.view;

import android.view.View;
import android.widget.TextView;

import com.talretra.hangman.R;
import com.talretra.hangman.util.slidemenu.MenuItemDescription;

public class MenuItemDescriptionRowHolder extends MenuItemRowHolder {

    private TextView description;

    public MenuItemDescriptionRowHolder(View v, MenuItemDescription item) {
        super(v, item);
        description = (TextView) v.findViewById(R.id.slide_menu_item_description);
    }

    @Override
    protected void updateView() {
        super.updateView();
        description.setText(((MenuItemDescription) getMenuItem()).getDescription());
        setFont(description);
    }
}
