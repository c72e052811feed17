package com.renvora.sdny.zhinengcangku.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The "choose" button of the stock screens: a text button the user can drag out of the way of the list
 * (a tap still clicks). adjustLayout, called when the list has changed, brings it back inside its parent.
 */
public class ZMoveTextView extends AppCompatTextView {
    private final int touchSlop;
    private float downX, downY, startTx, startTy;
    private boolean moved;

    public ZMoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    setTranslationX(startTx + dx);
                    setTranslationY(startTy + dy);
                    adjustLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the button inside its parent (after a drag, or when the screen around it has changed).
     */
    public void adjustLayout() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float minTx = -getLeft(), maxTx = parent.getWidth() - getRight();
        float minTy = -getTop(), maxTy = parent.getHeight() - getBottom();
        setTranslationX(Math.max(minTx, Math.min(maxTx, getTranslationX())));
        setTranslationY(Math.max(minTy, Math.min(maxTy, getTranslationY())));
    }
}
