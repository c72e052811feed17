/*
 * A two-page fragment pager for the bidding trade area. Position 0 creates JingJia_WofaqiFragment
 * and position 1 creates Jingjia_WoshoudaoFragment. The titles come from the same index in
 * tabTitles. It mirrors the plain trade-area pager, except that getItem falls back to the
 * first-tab fragment.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvora.sdny.shichang.ui.fragment.JingJia_WofaqiFragment;
import com.renvora.sdny.shichang.ui.fragment.Jingjia_WoshoudaoFragment;

public class JingjiaJiaoyiquAdapter  extends FragmentPagerAdapter {
    /**
     * Reported by getCount, so the pager only asks for positions 0 and 1.
     */
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] { "我发起的申请", "我收到的申请" };
    private Context context;

    public JingjiaJiaoyiquAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);

        this.context = context;
    }

    // 返回当前的Fragment
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // FragmentPagerAdapter asks for a fragment only when none exists yet for this
                // position, so creating it here is expected.
                return new JingJia_WofaqiFragment();
            case 1:
                return new Jingjia_WoshoudaoFragment();
        }
        // Any other position gets the first-tab fragment instead of null. With PAGE_COUNT 2, the
        // pager never requests one.
        return new JingJia_WofaqiFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes tabTitles directly, so only 0 and 1 are valid.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }


}
