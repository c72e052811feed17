package com.renvora.plat.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same pull-to-refresh and paging list, used by the screens that put their own header view
 * above the rows (that header counts in isHeaderOrFooter).
 */
public class PullToRefreshListView_two extends PullToRefreshListView {

	public PullToRefreshListView_two(Context context) {
		super(context);
	}

	public PullToRefreshListView_two(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView_two(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
