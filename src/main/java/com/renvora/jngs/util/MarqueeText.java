/*
 * TextView that always reports itself focused, so a marquee ellipsize setting keeps scrolling
 * without real focus; the constructors only forward to TextView.
 */
package com.renvora.jngs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
    public MarqueeText(Context context)
    {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public MarqueeText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    @Override
    public boolean isFocused() {
        return true;
/**
 * 要使文字滚起来，必须在一开始就获取这个特点。这是获取特点的方法，述返回true，这样就骗过了系统，它以为一直“focused”了，就一直会滚.
 */
    } }
