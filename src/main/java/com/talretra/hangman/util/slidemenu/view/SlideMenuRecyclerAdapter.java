/*
 * Adapter that keeps menu items ordered with selected items first and counts how many are
 * selected. When a row is clicked, it flips that item, posts a state-change event on the bus, and
 * moves the item to the border between the selected and unselected blocks. Item type ordinals
 * serve as view types, and the factory builds a matching holder for each type.
 */
package com.talretra.hangman.util.slidemenu.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.slidemenu.MenuItem;
import com.talretra.hangman.util.slidemenu.MenuItemStateChangedEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SlideMenuRecyclerAdapter extends RecyclerView.Adapter<MenuItemRowHolder> implements MenuItemRowHolder.MenuItemRowHolderListener {
    private EventBus eventBus;

    private List<MenuItem> menuItems;

    private RecyclerView recyclerView;

    /**
     * Used only in the log line.
     */
    private int itemsCreatedCounter = 0;
    /**
     * Because the list stays selected-first, this count is also the index of the first unselected
     * item.
     */
    private int itemsSelectedCounter = 0;

    public SlideMenuRecyclerAdapter(EventBus eventBus, List<MenuItem> menuItems) {
        this.eventBus = eventBus;
        this.menuItems = sortItems(menuItems);
        for (MenuItem cat : menuItems) {
            if (cat.isSelected()) {
                itemsSelectedCounter++;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return menuItems.get(position).getType().ordinal();
    }

    @Override
    public MenuItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        new Logger(this).v("onCreateViewHolder type: " + viewType + " counter: " + itemsCreatedCounter);

        // Saved for moveItem to scroll. A click can only come from a holder made here, so it is
        // always set by then.
        recyclerView = (RecyclerView) viewGroup;
        // The layout and holder follow the type; onBindViewHolder then sets the row's own item.
        MenuItem menuItem = null;
        // The view type came from an item in this same list, so at least one item always matches.
        for (MenuItem item : menuItems) {
            if (menuItem == null && item.getType().ordinal() == viewType) {
                menuItem = item;
            }
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                menuItem.getLayoutId(), null);
        MenuItemRowHolder crh = MenuRowHolderFactory.getInstance().getMenuRowHolder(v, menuItem);
        crh.setListener(this);
        v.setTag(crh);

        itemsCreatedCounter++;
        return crh;
    }

    @Override
    public void onBindViewHolder(MenuItemRowHolder crh, int position) {
        MenuItem cat = menuItems.get(position);
        crh.setMenuItem(cat);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Example: with [A*, B*, C, D, E] and a count of 2, clicking D selects it and raises the count
     * to 3. The new position is 2, giving [A, B, D, C, E]. Clicking A instead lowers the count to
     * 1, and A moves to 1: [B, A, C, D, E].
     */
    @Override
    public void onClick(MenuItemRowHolder crh) {
        if (toggleItem(crh)) {
            itemsSelectedCounter++;
        } else {
            itemsSelectedCounter--;
        }
        moveItem(crh, getNewPosition(crh.isSelected()));
    }

    private boolean toggleItem(MenuItemRowHolder crh) {
        boolean isSelected = crh.toggleSelected();
        eventBus.post(new MenuItemStateChangedEvent(crh.getMenuItem()));
        return isSelected;
    }

    private void moveItem(MenuItemRowHolder crh, int newPosition) {
        MenuItem item = crh.getMenuItem();
        // Read before the list changes, because notifyItemMoved needs the row's old position.
        int oldPosition = crh.getLayoutPosition();
        menuItems.remove(item);
        menuItems.add(newPosition, item);
        // Redraws the row in its new selected or unselected colours.
        crh.setMenuItem(item);
        notifyItemMoved(oldPosition, newPosition);
        // Keeps the spot that was tapped in view after the move.
        recyclerView.scrollToPosition(oldPosition);
    }

    private int getNewPosition(boolean isSelected) {
        // The count has already been updated for this click. A newly selected item becomes the
        // last of the selected block, at count minus one; an unselected one becomes the first
        // unselected item, at the count itself.
        int newPosition = itemsSelectedCounter;
        if (isSelected)
            newPosition--;
        return newPosition;
    }

    private List<MenuItem> sortItems(List<MenuItem> items) {
        // Selected items sort before unselected ones, and equal items compare as 0.
        // Collections.sort is stable, so order within each block is kept.
        Collections.sort(items, new Comparator<MenuItem>() {
            @Override
            public int compare(MenuItem lhs, MenuItem rhs) {
                if (lhs.isSelected()) {
                    if (!rhs.isSelected())
                        return -1;
                } else if (rhs.isSelected()) {
                    return 1;
                }
                return 0;
            }
        });
        return items;
    }
}
