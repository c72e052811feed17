/*
 * Clips the image to a rounded rectangle that covers the whole view, so the picture's corners are
 * cut away. The corner radius comes from the riRadius XML attribute when the view is inflated with
 * attributes; otherwise it stays at 180.
 */
package com.renvora.sdny.homett.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.renvora.sdnysqclient.R;

public class RoundImageView extends AppCompatImageView {

    float riRadius=180;

    public RoundImageView(Context context) {

        super(context);

    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

        // Read with getInt and defaults to 180 when the attribute is absent; the same value is
        // used for both the x and y corner radii.
        riRadius =  ta.getInt(R.styleable.RoundImageView_riRadius, 180);

        ta.recycle();

    }

    public RoundImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    @Override

    protected void onDraw(Canvas canvas) {

        Path path = new Path();

        int w = this.getWidth();

        int h = this.getHeight();

        // 以整个视图为矩形，按riRadius添加圆角矩形路径（顺时针方向）

        RectF rect=new RectF(0, 0, w, h);

        // The rectangle is rebuilt from the current width and height on every draw, so the rounded
        // outline follows any size change.
        path.addRoundRect(rect, riRadius, riRadius, Path.Direction.CW);

        /*

         * 按照path内定义的路径对Canvas进行裁剪，

         * 需要注意的是超出path外沿的区域会被裁剪掉。

         */

        canvas.clipPath(path);

        // The image is drawn only after the clip is set, so just the part inside the rounded path
        // appears; drawing before clipping would leave square corners.
        super.onDraw(canvas);

    }

}
