/*
 * Fragment that lists menu items from menuItemStorage in a RecyclerView and lets the user toggle
 * them on and off. While its view exists it is registered on the default EventBus. The adapter
 * posts a MenuItemStateChangedEvent for each toggled row, and the fragment writes that state back
 * to storage. On creation it shows the action bar and adds a check action that leaves the screen
 * through the activity's back handling.
 */
package com.talretra.hangman.util.slidemenu.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talretra.hangman.R;
import com.talretra.hangman.fragments.IHangmanFragment;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.slidemenu.IMenuItemSettings;
import com.talretra.hangman.util.slidemenu.MenuItemStateChangedEvent;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuItemFragment extends Fragment implements IHangmanFragment {

    protected SlideMenuRecyclerAdapter adapter;
    protected RecyclerView recyclerView;

    /**
     * Read in onCreateView, so it must be set before the view is built.
     */
    protected IMenuItemSettings menuItemStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to AppCompatActivity, so the fragment works only inside one.
        showActionBar();
        // Without this, onCreateOptionsMenu is never called and the done action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.slide_menu_layout, container, false);
        recyclerView = (RecyclerView) parent.findViewById(R.id.menu_cat_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        EventBus eventBus = EventBus.getDefault();
        // Registering before the adapter exists means no toggle event can be posted while this
        // fragment is not yet listening.
        eventBus.register(this);
        // The adapter sorts the list it gets in place, selected items first, and keeps reordering
        // that same list object as rows are toggled.
        adapter = new SlideMenuRecyclerAdapter(eventBus, menuItemStorage.getMenuItems());
        recyclerView.setAdapter(adapter);
        return parent;
    }

    @Override
    public void onDestroyView() {
        // Leaves the bus that onCreateView joined, so a new view can join it again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onMenuItemStateChanged(MenuItemStateChangedEvent event) {
        // The event is built from the toggled item after its flag has flipped, so this stores the
        // item's new state.
        menuItemStorage.setIdSelectedState(
                event.id,
                event.isSelected
        );
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean onActivityBackPress() {
        return false;
    }

    private void showActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        } else {
            // Only logs the problem; the screen still works without an action bar.
            new Logger(this).e("Missing actionbar");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_categories_edit, menu);

        MenuItem item = menu.findItem(R.id.menu_cat_edit_done);
        IconDrawable icon = new IconDrawable(getActivity(), Iconify.IconValue.zmdi_check)
                .colorRes(R.color.c_white)
                .actionBarSize();
        // The check is always shown as an icon in the bar, never folded into the overflow menu.
        item.setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_cat_edit_done:
                // Done does no saving of its own, because each toggle has already been stored
                // through the event handler.
                getActivity().onBackPressed();

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
