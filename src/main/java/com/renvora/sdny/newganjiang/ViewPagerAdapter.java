/*
 * Supplies the three pages of a ViewPager: positions 0, 1 and 2 build a new Shangji_Fragment,
 * Zhaohuo_Fragment and Zhaobiao_Fragment, and the tab titles come from tabTitles at the same
 * index. FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
 */
package com.renvora.sdny.newganjiang;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of switch cases in getItem and the length of tabTitles.
     */
    final int PAGE_COUNT = 3;// 页卡数
    private Context context;
    private String tabTitles[] = new String[]{"Shangji_Fragment", "Zhaohuo_Fragment","Zhaobiao_Fragment"};

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new Shangji_Fragment();
                break;
            case 1:
                fragment = new Zhaohuo_Fragment();
                break;
            case 2:
                fragment = new Zhaobiao_Fragment();
                break;
            // Any position outside 0 to 2 returns null.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles are the page class names as plain strings.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
