/*
 * Custom view that fills its whole area with a fixed colour, then stretches one bitmap over it on
 * every draw; the bitmap is decoded once in the constructor.
 */
package com.renvora.jngs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvora.sdnysqclient.R;

public class LiujiaoxingView extends View{
    private Paint mPaint;
    private Bitmap mBitmap;
    private Matrix matrix;

    public LiujiaoxingView(Context context) {
        super(context);
        mPaint = new Paint();
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bian_1);
    }

    public LiujiaoxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        //建立一个位图
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bian_1);
    }

    // 画布绘制出来的内容
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor("#3cc2d5"));
        mPaint.setStyle(Paint.Style.FILL); //充满
        canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),mPaint);

        // A new matrix is built on each draw, so the scale follows the current measured size. Here
        // width holds the bitmap height and height holds the bitmap width. For example, a 100x50
        // bitmap in a 300x150 view scales by 3 on both axes, and the bitmap fills the view
        // whatever its aspect ratio.
        matrix = new Matrix(); //初始化矩阵
        int width = mBitmap.getHeight();
        int height = mBitmap.getWidth();
        int mmww = getMeasuredHeight();
        int mmhh = getMeasuredWidth();
        // The x scale is measured width over bitmap width. The y scale is measured height over
        // bitmap height.
        matrix.postScale((float)mmhh/height,(float)mmww/width); //不改
        canvas.drawBitmap(mBitmap,matrix,mPaint);
    }
}
