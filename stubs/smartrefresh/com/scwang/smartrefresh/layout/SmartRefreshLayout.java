/*
 * Small stand-in for the SmartRefreshLayout library (1.x API), written from this app's callers:
 * a layout holding one content view (list, scroll view...) with a ClassicsHeader above it and a
 * ClassicsFooter below it. Pulling the content down past the header calls the OnRefreshListener;
 * pulling it up past the footer, scrolling it to its end or autoLoadmore() calls the
 * OnLoadmoreListener. The screen ends either with finishRefresh / finishLoadmore.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean noMoreData;
    private int state = IDLE;

    private final int touchSlop;
    private float downY;
    private float dragStartY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragging;
    /** How far the content is moved down (negative: up). */
    private int spinner;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener endWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (canLoadmore() && dragging == 0 && content != null
                    && canScroll(content, -1) && !canScroll(content, 1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- RefreshLayout ----

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    /**
     * Only a ClassicsHeader can be set in this stub, and nothing is returned; the library's
     * setRefreshHeader takes any RefreshHeader and returns the RefreshLayout so that calls can be
     * chained.
     */
    @Override
    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        addView(newHeader);
    }

    /**
     * Only a ClassicsFooter can be set in this stub, and nothing is returned; the library's
     * setRefreshFooter takes any RefreshFooter and returns the RefreshLayout for chaining.
     */
    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        footer.setNoMoreData(noMoreData);
        addView(newFooter);
    }

    @Override
    public ClassicsHeader getRefreshHeader() {
        findParts();
        return header;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
        findParts();
        footer.setNoMoreData(finished);
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    header.finished();
                    state = IDLE;
                    animateTo(0);
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    state = IDLE;
                    animateTo(0);
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        finishLoadmore(0);
        setLoadmoreFinished(true);
    }

    @Override
    public void resetNoMoreData() {
        setLoadmoreFinished(false);
    }

    /** Shows the footer and asks for more at once, also while an earlier load is still shown. */
    @Override
    public void autoLoadmore() {
        if (loadmoreListener != null && enableLoadmore && !noMoreData && state != REFRESHING) {
            startLoadmore();
        }
    }

    @Override
    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    // ---- states ----

    private boolean canLoadmore() {
        return state == IDLE && enableLoadmore && !noMoreData && loadmoreListener != null;
    }

    private void startRefresh() {
        state = REFRESHING;
        header.refreshing();
        animateTo(header.getHeight());
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        findParts();
        state = LOADING;
        footer.loading();
        animateTo(-footer.getHeight());
        loadmoreListener.onLoadmore(this);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(int offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    // ---- touch ----

    /** Whether the view (or a list / scroll view inside it) can still scroll up (-1) or down (1). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof AbsListView || view instanceof ScrollingView
                || view instanceof ScrollView || view instanceof WebView || !(view instanceof ViewGroup)) {
            return view.canScrollVertically(direction);
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (canScroll(group.getChildAt(i), direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (dragging == 0 && content != null) {
                    float dy = y - downY;
                    if (dy > touchSlop && state == IDLE && refreshListener != null && !canScroll(content, -1)) {
                        dragging = 1;
                    } else if (dy < -touchSlop && canLoadmore() && !canScroll(content, 1)) {
                        dragging = -1;
                    }
                    if (dragging != 0) {
                        dragStartY = y;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging == 1) {
                    moveTo((int) Math.max(0, (y - dragStartY) * DRAG_RATE));
                    header.pulled(spinner >= header.getHeight());
                    return true;
                }
                if (dragging == -1) {
                    moveTo((int) Math.min(0, (y - dragStartY) * DRAG_RATE));
                    footer.pulled(-spinner >= footer.getHeight());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int direction = dragging;
                    dragging = 0;
                    if (direction == 1 && spinner >= header.getHeight()) {
                        startRefresh();
                    } else if (direction == -1 && -spinner >= footer.getHeight()) {
                        startLoadmore();
                    } else {
                        animateTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    // ---- layout ----

    /** Sorts the children into header, footer and content; adds a classic header/footer if none. */
    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header);
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            footer.setNoMoreData(noMoreData);
            addView(footer);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(endWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(endWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findParts();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        int stripWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int stripHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(stripWidth, stripHeight);
        footer.measure(stripWidth, stripHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
        moveTo(spinner);
    }
}
