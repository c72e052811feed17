/*
 * A ScrollView that reports every scroll position change to one optional listener, so outside code
 * can react to scrolling without subclassing; the four constructors only pass their arguments
 * through to ScrollView.
 */
package com.renvora.sdny.citiao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class EntryScrollView extends ScrollView {
    public EntryScrollView(Context context) {
        super(context);
    }

    public EntryScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntryScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EntryScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only one listener is held; each set call replaces the previous one, and setting null stops
     * the callbacks.
     */
    private OnScollChangedListener onScollChangedListener;

    public void setOnScollChangedListener(OnScollChangedListener onScollChangedListener) {
        this.onScollChangedListener = onScollChangedListener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // sees the new and old offsets.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (onScollChangedListener != null) {
            onScollChangedListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScollChangedListener {
        void onScrollChanged(EntryScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
