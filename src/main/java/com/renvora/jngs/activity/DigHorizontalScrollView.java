/*
 * A horizontal scroll view that ignores touch input, so its content moves only when code scrolls
 * it. The constructors and arrowScroll just pass through to HorizontalScrollView.
 */
package com.renvora.jngs.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class DigHorizontalScrollView extends HorizontalScrollView {
    public DigHorizontalScrollView(Context context) {
        super(context);
    }

    public DigHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DigHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    /**
     * Returning false leaves the touch unconsumed, so finger drags never scroll this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理触摸事件，禁止手动滑动
        return false;
    }
}
