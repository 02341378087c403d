/*
 * ViewHolder for one slide-menu row, pairing an icon view and a name view with the MenuItem they
 * show. updateView draws the item: yellow text when it is selected, faint white when it is not,
 * and the font from FontChooser. A click is passed to the registered listener, which is the
 * adapter. The adapter flips the flag with toggleSelected and then calls setMenuItem to redraw.
 */
package com.talretra.hangman.util.slidemenu.view;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talretra.hangman.R;
import com.talretra.hangman.util.fontviews.FontChooser;
import com.talretra.hangman.util.slidemenu.MenuItem;
import com.malinskiy.materialicons.widget.IconTextView;

public class MenuItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * These hold colour resource IDs, not colour values; updateView resolves them on each refresh.
     */
    protected final int COLOR_SELECTED = R.color.c_yellow;
    protected final int COLOR_NOT_SELECTED = R.color.c_transparent_white_hex_10;

    private View parent;

    private IconTextView icon;
    private TextView name;
    private MenuItemRowHolderListener listener;

    private MenuItem menuItem;

    /**
     * The constructor draws nothing; the row shows its item only after setMenuItem calls
     * updateView.
     */
    public MenuItemRowHolder(View v, MenuItem item) {
        super(v);
        parent = v;
        v.setOnClickListener(this);
        icon = (IconTextView) v.findViewById(R.id.slide_menu_item_icon);
        name = (TextView) v.findViewById(R.id.slide_menu_item_name);
        menuItem = item;
    }

    public void setMenuItem(MenuItem cat) {
        menuItem = cat;
        updateView();
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setListener(MenuItemRowHolderListener listener) {
        this.listener = listener;
    }

    protected void updateView() {
        icon.setText(menuItem.getIcon());
        name.setText(menuItem.getName());

        int colorNotSelected = parent.getResources().getColor(COLOR_NOT_SELECTED);
        int colorSelected = parent.getResources().getColor(COLOR_SELECTED);

        if (menuItem.isSelected()) {
            icon.setTextColor(colorSelected);
            name.setTextColor(colorSelected);
        } else {
            icon.setTextColor(colorNotSelected);
            name.setTextColor(colorNotSelected);
        }
        setFont(name);
    }

    protected void setFont(TextView textView) {
        Typeface font = FontChooser.getInstance().getFont(parent.getContext());
        textView.setTypeface(font);
    }

    @Override
    public void onClick(View v) {
        // A click that arrives before setListener has been called is ignored.
        if (listener != null) {
            listener.onClick(this);
        }
    }

    /**
     * Flips the flag on the item object that the adapter's list also holds, so the list sees the
     * change at once. The view is not redrawn here.
     */
    public boolean toggleSelected() {
        menuItem.setIsSelected(!menuItem.isSelected());
        return menuItem.isSelected();
    }

    public boolean isSelected() {
        return menuItem.isSelected();
    }

    public interface MenuItemRowHolderListener {
        void onClick(MenuItemRowHolder row);
    }
}
