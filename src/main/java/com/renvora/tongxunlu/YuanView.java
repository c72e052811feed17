/*
 * Draws a filled, semi-transparent circle of a chosen colour and radius in dp, anchored at the
 * view's top-left corner. setViewcolor and setViewSize only store values, which the next onDraw
 * uses.
 */
package com.renvora.tongxunlu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvora.plat.util.Tools;

public class YuanView extends View {
	
	private String color = "#2ab2e2";
	private int R = 15;
	private Paint mPaint;		
	private Context context;

	public YuanView(Context context ){
		super(context);
		this.context = context;
	}
	
	public YuanView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
	}
	
	public void setViewcolor(String c){
		this.color = c;
	}
	
	public void setViewSize(int r){
		this.R = r;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		mPaint = new Paint();
		// A null colour falls back to the default; a string Color.parseColor cannot read throws
		// IllegalArgumentException.
		if(color == null){
			color = "#2ab2e2";
		}
		mPaint.setColor(Color.parseColor(color));
		mPaint.setStyle(Paint.Style.FILL);
		// Set after setColor, so it replaces whatever alpha the colour string had with 150 out of
		// 255.
		mPaint.setAlpha(150);
		mPaint.setAntiAlias(true);
		// Centre and radius are both R converted to pixels, so the circle touches the top and left
		// edges; example: R 15 gives a 30 dp wide circle.
		canvas.drawCircle(Tools.dip2px(context, R), Tools.dip2px(context, R), Tools.dip2px(context, R), mPaint);
		
	}

}
