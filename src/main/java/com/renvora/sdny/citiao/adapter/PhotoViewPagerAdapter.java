/*
 * Pages through a caller-supplied list of PhotoFragment instances that can be swapped at runtime.
 * Each fragment's hash code serves as its item id. Every page reports POSITION_NONE, so the pager
 * rebuilds its pages whenever the data is refreshed.
 */
package com.renvora.sdny.citiao.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renvora.sdny.citiao.ui.fragment.PhotoFragment;
import com.renvora.sdny.newganjiang.ViewPagerAdapter;

import java.util.List;

public class PhotoViewPagerAdapter extends ViewPagerAdapter {
    private final String TAG = getClass().getSimpleName();

    List<PhotoFragment> mViews;

    public PhotoViewPagerAdapter(FragmentManager fm, Context mContext, List<PhotoFragment> mViews) {
        super(fm, mContext);
        this.mViews = mViews;
    }

    /**
     * Only replaces the list reference; the pager does not see the change until
     * notifyDataSetChanged is called.
     */
    public void setData(List<PhotoFragment> mViews) {
        this.mViews = mViews;
    }

    @Override
    public Fragment getItem(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    /**
     * Each fragment keeps its own id, so a page that moved is not matched to the fragment stored
     * under its old position.
     */
    @Override
    public long getItemId(int position) {
        return mViews.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes a notifyDataSetChanged drop and re-create all pages,
        // so a list swapped in by setData is shown in full, even when its size is unchanged.
        return POSITION_NONE;
    }
}
