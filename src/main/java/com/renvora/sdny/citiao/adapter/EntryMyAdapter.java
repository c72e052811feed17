/*
 * Gives a view pager three EntryMyFragment pages in the order THROUGH, AUDIT, NOTTHROUGH. The
 * pages are created once in the constructor and returned by position.
 */
package com.renvora.sdny.citiao.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvora.sdny.citiao.ui.fragment.EntryMyFragment;
import com.renvora.sdny.newganjiang.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EntryMyAdapter extends ViewPagerAdapter {
    List<EntryMyFragment> mViews;

    public EntryMyAdapter(FragmentManager fm, Context context) {
        super(fm, context);

        mViews = new ArrayList<>();
        mViews.add(EntryMyFragment.getInstance(EntryMyFragment.THROUGH));
        mViews.add(EntryMyFragment.getInstance(EntryMyFragment.AUDIT));
        mViews.add(EntryMyFragment.getInstance(EntryMyFragment.NOTTHROUGH));
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be 0 to 2. The same instance is returned each time; no new page is
        // created.
        return mViews.get(position);
    }
}
