/*
 * Measures a RelativeLayout as a square whose side is the width it is given.
 */
package com.renvora.sdny.shangquandongtai;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs,defStyle);
    }

    public SquareLayout(Context context,AttributeSet attrs){
        super(context, attrs);
    }

    public SquareLayout(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 以测得的宽度作为边长，测量成正方形
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The width spec is passed as both width and height, so children are laid out in a
        // width-by-width box; given 300px of width and any height, the view measures 300×300. An
        // UNSPECIFIED width gives a side of 0.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec,widthMeasureSpec);

    }

}
