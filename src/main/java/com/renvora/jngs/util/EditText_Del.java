/*
 * Adds a clear button to a text field by swapping the right compound drawable in and out. init
 * captures or creates the button drawable, sizes it and hides it. The focus listener and the text
 * watcher then share the hasFoucs flag to decide visibility: the button shows only while the field
 * is focused and its text is not empty. onTouchEvent treats a lift over the right padding area as
 * a press of the button.
 */
package com.renvora.jngs.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end: the button shows while the field has focus and
 * holds text; touching it empties the field. The button is the layout's drawableRight, or the
 * platform's clear icon when none is set.
 */
public class EditText_Del extends EditText implements View.OnFocusChangeListener {
    /**
     * Kept here even while hidden, because hiding clears the drawable's slot in the view.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the focus state so the text watcher can leave the button hidden in an unfocused
     * field.
     */
    private boolean hasFoucs;

    public EditText_Del(Context context) {
        this(context, null);
    }

    public EditText_Del(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditText_Del(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, in the order left, top, right, bottom.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // For example, a text size of 40 px gives a 48 px square. The intrinsic size is used only
        // when the product rounds to 0. The bounds are needed because setCompoundDrawables draws
        // with the bounds already set.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size > 0 ? size : mClearDrawable.getIntrinsicWidth(),
                size > 0 ? size : mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFoucs) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null right drawable means the button is hidden, so taps there clear nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The area lies between the start of the right padding, which includes the drawable,
            // and the plain padding. For example, width 300, total right padding 60 and padding 10
            // give x between 240 and 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // The empty text reaches onTextChanged, which hides the button while the field is
                // focused.
                setText("");
            }
        }
        // The event still goes to EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Sets the clear button's size (width and height) in dp.
     */
    public void setimgsize(int size) {
        // Converts dp to px with rounding. At density 2, a size of 20 gives 40.5, cut to 40.
        int px = (int) (size * getResources().getDisplayMetrics().density + 0.5f);
        mClearDrawable.setBounds(0, 0, px, px);
        // Reapplies the drawable so the new bounds take effect at once.
        setClearIconVisible(hasFoucs && getText().length() > 0);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] ds = getCompoundDrawables();
        // The other three drawables are kept as they are.
        setCompoundDrawables(ds[0], ds[1], right, ds[3]);
    }
}
