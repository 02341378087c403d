/*
 * List adapter that turns category items into rows with a title and a progress text, and reports
 * taps on playable rows to one listener with the row's category id. Each row's views are cached in
 * a ViewHolder stored as the row's tag, and getView refreshes the holder's category id on every
 * bind, so the shared click handler can read it from the tapped view. Locked rows show how many
 * words remain to unlock and are dimmed and disabled; unlocked rows show finished over total. Rows
 * with nothing left to play get a handler that only shows a completion toast.
 */
package com.talretra.hangman.ctagame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretra.hangman.R;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.settings.LanguageSettings;

import java.util.List;
import java.util.Locale;

/**
 * This class is responsible for showing the category list for the
 * CatchThemAll game
 */
public class CtaGameListAdapter extends ArrayAdapter<CtaGameListItem> implements View.OnClickListener {

    private final Logger log;
    private CtaGameOnCategorySelectedListener listener;

    private class ViewHolder {
        private TextView     title;
        private TextView     progress;
        private RelativeLayout root;
        private String       categoryId;
    }

    public interface CtaGameOnCategorySelectedListener {
        void onCategorySelected(String id);
    }

    public CtaGameListAdapter(@NonNull Context context, List<CtaGameListItem> items) {
        // Resource id 0 because getView always inflates its own row layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, items);
        log = new Logger(this);
    }

    @Override
    public View getView(int position, View layout, ViewGroup parent) {
        CtaGameListItem item = getItem(position);
        ViewHolder viewHolder;

        if(layout == null) {
            layout = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.game_cta_menu_item,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) layout.findViewById(R.id.game_cta_menu_item_name);
            viewHolder.progress = (TextView) layout.findViewById(R.id.game_cta_menu_item_progress);
            viewHolder.root = (RelativeLayout) layout.findViewById(R.id.game_cta_menu_item_root);
            layout.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) layout.getTag();
        }
        // recycled views must point at the category of the current item
        viewHolder.categoryId = item.categoryId;
        viewHolder.title.setText(item.title);
        // A locked row is dimmed to 0.7 and disabled; a disabled view does not fire its click
        // listener, so the listener chosen below only takes effect for unlocked rows.
        if(item.locked) {
            viewHolder.progress.setText(getLockedCategoryProgress(item.wordsLeft));
            setOpacity(viewHolder.root,0.7f);
            layout.setEnabled(false);
        } else {
            // Opacity and enabled state are reset here because a recycled row may have been
            // showing a locked item before.
            viewHolder.progress.setText(getUnlockedCategoryProgress(item.finishedWords,item.totalWords));
            // remove opacity
            setOpacity(viewHolder.root,1.0f);
            layout.setEnabled(true);
        }
        // Example: 10 of 10 finished gives 0, so a tap only shows the completion toast; 3 of 10
        // gives 7 and routes the tap to onClick.
        if((item.totalWords - item.finishedWords) > 0) { // if there is at least one word not played, set the listener to start the game
            layout.setOnClickListener(this);
        } else {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(),getContext().getString(R.string.game_completed_cat),Toast.LENGTH_SHORT).show();
                }
            });
        }
        return layout;
    }

    /**
     * Formats with Locale.ENGLISH so digits stay ASCII. Example: 3 and 10 give "3 / 10"; once
     * finished reaches total, e.g. 10 and 10, the check token is added, at the end for
     * right-to-left layouts and at the start otherwise.
     */
    private String getUnlockedCategoryProgress(int finished, int total) {
        String result;
        if(finished < total) {
            result = String.format(Locale.ENGLISH,"%d / %d", finished, total);
        } else {
            String check = "{zmdi-check-circle}";
            if(LanguageSettings.isRTL()) { // check on the right
                result = String.format(Locale.ENGLISH,"%d / %d %s", finished, total, check);
            } else {
                result = String.format(Locale.ENGLISH,"%s %d / %d", check, finished, total);
            }
        }
        return result;
    }

    /**
     * Places the lock token on the side matching text direction; 5 words left gives "5
     * {zmdi-lock-outline}" left to right and "{zmdi-lock-outline} 5" right to left.
     */
    private String getLockedCategoryProgress(int left) {
        String lock = "{zmdi-lock-outline}";
        if(LanguageSettings.isRTL()) {
            return lock + " " + left;
        } else {
            return left + " " + lock;
        }
    }

    /**
     * Animates from and to the same alpha with zero duration and fill-after, so the view is simply
     * held at that opacity until a later call replaces the animation.
     */
    private void setOpacity(ViewGroup root, float opacity) {
        AlphaAnimation anim = new AlphaAnimation(opacity,opacity);
        anim.setDuration(0);
        anim.setFillAfter(true);
        root.startAnimation(anim);
    }

    /**
     * Tells the list which positions are selectable: locked items and missing items are not.
     */
    @Override
    public boolean isEnabled(int position) {
        CtaGameListItem item = getItem(position);
        if(item != null) {
            return !item.locked;
        } else
            return false;
    }

    /**
     * v is a row inflated in getView, so its tag is a ViewHolder holding the current category id;
     * without a listener the tap is dropped.
     */
    @Override
    public void onClick(View v) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        if(listener != null) {
                listener.onCategorySelected(viewHolder.categoryId);
        }
    }

    public void setListener(CtaGameOnCategorySelectedListener listener) {
        this.listener = listener;
    }
}
