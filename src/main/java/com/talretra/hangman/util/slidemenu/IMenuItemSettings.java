/*
 * Supplies menu items and reads or changes which item ids are selected.
 */
package com.talretra.hangman.util.slidemenu;

import java.util.List;

public interface IMenuItemSettings
{
    public List<MenuItem> getMenuItems();

    public void setIdSelectedState(String id, boolean isSelected);

    public List<String> getSelectedIds();
}
