package com.talretra.hangman.util.slidemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.talretra.hangman.util.logs.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps one set of selected ids in memory and writes it to a private preferences file whose name
 * and key are both storageKey; changes stay in memory until commit.
 */
public class MenuItemStateStorage
{
    private SharedPreferences storage;
    private String storageKey;
    private Set<String> selectedIdsMemoryCopy;
    private Logger log;

    public MenuItemStateStorage(Context context, String storageKey)
    {
        this.storageKey = storageKey;
        this.storage = context.getSharedPreferences(storageKey, Context.MODE_PRIVATE);
        log = new Logger(this);
        // Loaded once; values later written to the file by another instance are not seen.
        selectedIdsMemoryCopy = getSelectedIdsFromStorage();
    }

    /**
     * Commit memory state to storage
     */
    @SuppressLint("CommitPrefEdits")
    public void commit()
    {
        log.i("Commit was called");
        log.d("Saving mem copy to storage " + selectedIdsMemoryCopy);
        SharedPreferences.Editor editor = this.storage.edit();
        editor.putStringSet(this.storageKey, selectedIdsMemoryCopy);
        // Writes synchronously; even an empty set creates the key and ends the first-init state.
        editor.commit();
    }

    /**
     * Save the given ids to the memory copy
     *
     * @param ids The ids to save
     */
    public void setSelectedIds(Set<String> ids)
    {
        log.d("Saving selected ids to mem copy " + ids);
        // Keeps the caller's set itself, so later edits to that set change the memory copy too.
        this.selectedIdsMemoryCopy = ids;
    }

    /**
     * The ids that are marked as selected in the memory copy
     *
     * @return The selected ids
     */
    public Set<String> getSelectedIds()
    {
        // Returns the live set, not a copy; CategorySettings mutates it before passing it back to
        // setSelectedIds.
        return this.selectedIdsMemoryCopy;
    }

    /**
     * Determines if item is selected, from the memory state
     *
     * @param id The item id to check
     * @return True if selected, false otherwise
     */
    public boolean isIdSelected(String id)
    {
        return this.getSelectedIds().contains(id);
    }

    /**
     * Retrieve the selected items from the storage
     *
     * @return The selected items storage
     */
    private Set<String> getSelectedIdsFromStorage()
    {
        Set<String> ids = this.storage.getStringSet(this.storageKey, new HashSet<String>());
        log.d("Getting selected items from storage. items " + ids);
        // Copied because the set returned by getStringSet must not be modified.
        return new HashSet<String>(ids);
    }

    /**
     * Determine if this is the first time the state is saved in the storage
     *
     * @return True if the storage is empty and no value was ever saved, false
     * otherwise
     */
    @SuppressWarnings("boxing")
    public boolean isFirstInit()
    {
        // Checks the file, not the memory copy: only a committed value, even an empty one, ends
        // the first-init state.
        boolean hasItemInStorage = (this.storage.getStringSet(this.storageKey, null) != null);
        log.d("Is first init called. was first: " + !hasItemInStorage);
        return !hasItemInStorage;
    }

}
