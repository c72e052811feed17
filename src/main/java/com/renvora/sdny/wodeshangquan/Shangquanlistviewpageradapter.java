/*
 * Serves ready-made PullToRefreshListView objects as ViewPager pages, and each list view is also
 * the key object that identifies its page.
 */
package com.renvora.sdny.wodeshangquan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.plat.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Pages of 我的商圈: one list per page, in the order of the given list.
 */
public class Shangquanlistviewpageradapter extends PagerAdapter {
    private Context context;
    private ArrayList<PullToRefreshListView> listviews;

    public Shangquanlistviewpageradapter(Context context, ArrayList<PullToRefreshListView> listviews) {
        this.context = context;
        this.listviews = listviews;
    }

    @Override
    public int getCount() {
        return listviews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the list view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove the page before the same
        // view can be added again.
        container.addView(listviews.get(position));
        return listviews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
