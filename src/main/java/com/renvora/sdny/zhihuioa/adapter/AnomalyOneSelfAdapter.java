/*
 * Supplies the two pages of a tabbed view: position 0 builds a new OneSelfAnomalyFragment, and
 * every other position builds a SuperiorAccountAbilityFragment.
 */
package com.renvora.sdny.zhihuioa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvora.sdny.zhihuioa.ui.fragment.OneSelfAnomalyFragment;
import com.renvora.sdny.zhihuioa.ui.fragment.SuperiorAccountAbilityFragment;

/**
 * The two pages of 个人异常, in the order of its tabs: 我的异常, 上级问询.
 */
public class AnomalyOneSelfAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of tabs; getItem only tells 0 from the rest, so raising this would
     * repeat the second page.
     */
    final int PAGE_COUNT = 2;

    public AnomalyOneSelfAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new OneSelfAnomalyFragment();
        }
        return new SuperiorAccountAbilityFragment();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
