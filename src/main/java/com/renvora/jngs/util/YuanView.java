/*
 * Draws one filled, semi-transparent circle whose color string and size value can be set before
 * drawing. The size value goes through Tools.dip2px once per use, and that result serves as both
 * center coordinates and the radius, so the circle touches the top and left edges.
 */
package com.renvora.jngs.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvora.plat.util.Tools;

public class YuanView extends View {
   private Paint mPaint;
    /**
     * Default color, also restored in onDraw when the field has been set to null.
     */
    private String color="#2ab2e2";
    /**
     * Size value passed through Tools.dip2px. It is used as the radius, so the circle needs a
     * square twice its converted value.
     */
    private int Rsize=15;
    private Context context;
    public YuanView(Context context) {
        super(context);
        this.context=context;
    }

    public YuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * Only stores the value and requests no redraw, so the change shows at the next onDraw.
     */
    public void setViewcolor(String color){
        this.color=color;


    }

    public void setViewSize(int Rsize){
        this.Rsize=Rsize;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        if(color==null)color="#2ab2e2";
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers must pass a valid color string.
        mPaint.setColor(Color.parseColor(color));
        mPaint.setStyle(Paint.Style.FILL);
        // Set after setColor, so it replaces any alpha in the color string with 150 of 255.
        mPaint.setAlpha(150);
        mPaint.setAntiAlias(true);
        // 画圆圈
        canvas.drawCircle(Tools.dip2px(context, Rsize), Tools.dip2px(context,Rsize), Tools.dip2px(context, Rsize), mPaint);
    }

}
