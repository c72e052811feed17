/*
 * Supplies a fragment pager with three EntryFragment pages built once in the constructor, with
 * arguments 1, 2 and 3 in that order, and returns the page stored at a position.
 */
package com.renvora.sdny.citiao.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvora.sdny.citiao.ui.fragment.EntryFragment;
import com.renvora.sdny.newganjiang.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EntryViewPagerAdapter extends ViewPagerAdapter {
    private List<Fragment> mViews = new ArrayList<>();
    public EntryViewPagerAdapter(FragmentManager fm, Context mContext) {
        super(fm, mContext);
        mViews.add(EntryFragment.getInstance(1));
        mViews.add(EntryFragment.getInstance(2));
        mViews.add(EntryFragment.getInstance(3));
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 throw IndexOutOfBoundsException from the list.
        return mViews.get(position);
    }
}
