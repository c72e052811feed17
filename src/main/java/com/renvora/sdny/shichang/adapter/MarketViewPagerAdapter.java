/*
 * Hands the caller's fragment list to the pager by reference, and each position indexes that list
 * directly.
 */
package com.renvora.sdny.shichang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages built by the caller, shown in list order.
 */
public class MarketViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public MarketViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
