/*
 * A two-page fragment pager for the trade area. Position 0 builds WofaqiFragment and position 1
 * builds WoshoudaoFragment. Tab titles come from tabTitles at the same index.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvora.sdny.shichang.ui.fragment.WofaqiFragment;
import com.renvora.sdny.shichang.ui.fragment.WoshoudaoFragment;

public class JiaoyiquAdapter  extends FragmentPagerAdapter {
    /**
     * getCount returns this value, which limits pager positions to 0 and 1. This keeps tabTitles
     * indexing in range.
     */
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] { "我发起的申请", "我收到的申请" };
    private Context context;

    public JiaoyiquAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);

        this.context = context;
    }

    // 返回当前的Fragment
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, so a new instance each time is expected.
                return new WofaqiFragment();
            case 1:
                return new WoshoudaoFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0..1 would throw ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }



}
