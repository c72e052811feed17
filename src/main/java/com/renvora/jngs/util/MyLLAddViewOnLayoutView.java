/*
 * LinearLayout that makes the protected addViewInLayout callable from outside, so children can be
 * added during a layout pass without the new layout request that addView makes.
 */
package com.renvora.jngs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MyLLAddViewOnLayoutView extends LinearLayout {

    private Context mContext;

    public MyLLAddViewOnLayoutView(Context context){
        super(context);
        mContext = context;
    }

    public MyLLAddViewOnLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    /**
     * Uses the given params as they are, replacing whatever layout params the child had.
     */
    public void mAddViewInlayout(View child,int index, ViewGroup.LayoutParams params){
        this.addViewInLayout(child,index,params);
    }

    /**
     * Appends at the end, since the index equals the current child count.
     */
    public void mAddViewInlayout(View child){
        this.mAddViewInlayout(child,this.getChildCount());
    }

    public void mAddViewInlayout(View child,int index){
        // The child keeps its own layout params, or gets the default ones, as addView(child, index) does.
        this.addViewInLayout(child,index,child.getLayoutParams() != null ? child.getLayoutParams() : this.generateDefaultLayoutParams());
    }


}
