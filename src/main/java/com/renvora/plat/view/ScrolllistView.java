/*
 * ListView that measures to the full height of all its rows, so it can sit inside a ScrollView and
 * leave the scrolling to that outer view.
 */
package com.renvora.plat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrolllistView extends ListView {

	public ScrolllistView(Context context) {
		super(context);
	}

	public ScrolllistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrolllistView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a MeasureSpec holds, with AT_MOST, makes the list report every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Only the height spec is replaced; the width the parent offers passes through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
