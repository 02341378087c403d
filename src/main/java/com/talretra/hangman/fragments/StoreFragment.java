/*
 * Shows a fixed list of three StoreItem entries in a horizontal pager that cycles without end.
 * Each page is inflated from the item's own layout and filled in by the item itself. The pager
 * adds and removes pages through the inner adapter. A back press is not handled here, so the
 * default behavior applies.
 */
package com.talretra.hangman.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.talretra.hangman.R;
import com.talretra.hangman.util.store.StoreItem;

import java.util.Arrays;
import java.util.List;

public class StoreFragment extends Fragment implements IHangmanFragment {
    /**
     * Fixed entries; the pager's page count is the size of this list.
     */
    private List<StoreItem> storeItems = Arrays.asList(
            new StoreItem("Title", "Description", 100, R.drawable.heart_red),
            new StoreItem("Title", "Description", 200, R.drawable.heart_red),
            new StoreItem("Title", "Description", 300, R.drawable.heart_red)
    );

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_menu_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HorizontalInfiniteCycleViewPager horizontalInfiniteCycleViewPager =
                (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);
        // The adapter is an inner class and reads storeItems from this fragment instance.
        horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter(getActivity()));

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean onActivityBackPress() {
        return false;
    }

    public class HorizontalPagerAdapter extends PagerAdapter {

        private LayoutInflater mLayoutInflater;

        public HorizontalPagerAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return storeItems.size();
        }

        @Override
        public int getItemPosition(final Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
            // adapter reports a change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            StoreItem storeItem = storeItems.get(position);
            // Each item supplies its own layout id and fills in the inflated view itself.
            View view = mLayoutInflater.inflate(storeItem.getLayoutId(), container, false);
            storeItem.initStoreItemView(view);
            container.addView(view);
            // The page view itself is the key object, which isViewFromObject compares against.
            return view;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Reverses the addView done in instantiateItem.
            container.removeView((View) object);
        }
    }
}
