package com.renvora.sdny.shichang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvora.plat.view.PullToRefreshListView;

/**
 * The pull-to-refresh list for use inside a ScrollView: it measures to the full height of its
 * rows, so the ScrollView scrolls the whole page instead of the list being cut to one row.
 */
public class ScrollViewNestedListView extends PullToRefreshListView {

    public ScrollViewNestedListView(Context context) {
        super(context);
    }

    public ScrollViewNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
