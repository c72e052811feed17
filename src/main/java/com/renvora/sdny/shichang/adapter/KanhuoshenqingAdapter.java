/*
 * Supplies a two-tab pager of view-goods requests. Position 0 builds a KanHuo_WofaqiFragment
 * titled 我发起的申请, and position 1 builds a KanHuo_WoshoudaoFragment titled 我收到的申请.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvora.sdny.shichang.ui.fragment.KanHuo_WofaqiFragment;
import com.renvora.sdny.shichang.ui.fragment.KanHuo_WoshoudaoFragment;

/**
 * 看货申请适配器
 */


public class KanhuoshenqingAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"我发起的申请", "我收到的申请"};
    private Context context;

    public KanhuoshenqingAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new KanHuo_WofaqiFragment();
        } else if (position == 1) {
            return new KanHuo_WoshoudaoFragment();
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by index, so any position other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException. getCount keeps the pager within that range.
        return tabTitles[position];
    }
}
