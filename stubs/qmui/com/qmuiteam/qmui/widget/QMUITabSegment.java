// A small stand-in for the QMUI Android library's QMUITabSegment (com.qmuiteam.qmui), written from this
// app's callers: a row of equal-width text tabs with an underline under the selected one, kept in
// step with a ViewPager, telling OnTabSelectedListeners of changes. Only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {

    /** Tabs share the width equally (the only mode this app uses). */
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public static class Tab {
        private final CharSequence mText;

        public Tab(CharSequence text) {
            mText = text;
        }
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mMode = MODE_FIXED;
    private int mSelectedColor = Color.parseColor("#2ab2e2");
    private int mNormalColor = Color.GRAY;
    private boolean mHasIndicator;
    private boolean mIndicatorTop;
    private boolean mIndicatorWidthAdjustContent = true;
    private int mSelectedIndex = -1;
    private ViewPager mViewPager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        final int index = mTabs.size() - 1;
        TextView view = new TextView(getContext());
        view.setText(tab.mText);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setOnClickListener(v -> selectTab(index));
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (mSelectedIndex < 0) {
            mSelectedIndex = 0;
        }
        updateColors();
        return this;
    }

    /** Removes every tab, so the caller can add them again. */
    public void reset() {
        mTabs.clear();
        removeAllViews();
        mSelectedIndex = -1;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    /** true draws the indicator along the top edge, false along the bottom. */
    public void setIndicatorPosition(boolean top) {
        mIndicatorTop = top;
        invalidate();
    }

    /** true makes the indicator as wide as the tab's text, false as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        mIndicatorWidthAdjustContent = adjustContent;
        invalidate();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateColors();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /** This stand-in shows no count badges, so there is none to hide. */
    public void hideSignCountView(int index) {
    }

    /** Tab taps turn the pager's page and page changes select the tab; useAdapterTitle replaces the tabs with the adapter's page titles. */
    public void setupWithViewPager(ViewPager viewPager, final boolean useAdapterTitle) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            mTabs.clear();
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(adapter.getPageTitle(i)));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelectedIndex && position < mTabs.size()) {
                    selectTab(position);
                }
            }
        });
        if (viewPager.getCurrentItem() < mTabs.size()) {
            mSelectedIndex = viewPager.getCurrentItem();
            updateColors();
        }
    }

    private void selectTab(int index) {
        int previous = mSelectedIndex;
        if (index == previous) {
            for (OnTabSelectedListener listener : mListeners) {
                listener.onTabReselected(index);
            }
            return;
        }
        mSelectedIndex = index;
        updateColors();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
        for (OnTabSelectedListener listener : mListeners) {
            if (previous >= 0) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(index);
        }
    }

    private void updateColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mHasIndicator || mSelectedIndex < 0 || mSelectedIndex >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(mSelectedIndex);
        float height = 2 * getResources().getDisplayMetrics().density;
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mIndicatorWidthAdjustContent) {
            float textWidth = tab.getPaint().measureText(String.valueOf(tab.getText()));
            left = tab.getLeft() + (tab.getWidth() - textWidth) / 2;
            right = left + textWidth;
        }
        float top = mIndicatorTop ? 0 : getHeight() - height;
        mIndicatorPaint.setColor(mSelectedColor);
        canvas.drawRect(left, top, right, top + height, mIndicatorPaint);
    }
}
