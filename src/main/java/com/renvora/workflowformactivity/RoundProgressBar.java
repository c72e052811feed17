/*
 * Draws a grey ring with a blue arc over it, running clockwise from twelve o'clock by the share
 * progress/max, and writes the whole percent in the centre. The setters only store the value and
 * call postInvalidate. onDraw reads getPercent, so getPercent alone decides what is shown.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with progress / max and shows the percentage in its middle.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		this.max = max;
		// postInvalidate rather than invalidate, so the setters may also be called from a thread
		// other than the UI thread.
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	/**
	 * Whole percent shown, from 0 to 100; 0 while max is 0.
	 */
	public synchronized int getPercent() {
		// 100L makes the product a long, so a large progress cannot overflow it; e.g. progress 37,
		// max 50 gives 3700/50 = 74, progress 60 of 50 is clamped to 100 and a negative progress
		// to 0.
		return max <= 0 ? 0 : (int) Math.max(0, Math.min(100, 100L * progress / max));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a twelfth of the shorter side, never under 2 px; a 120×120 view gives
		// stroke 10 and radius 60 − 10 = 50. Because the stroke straddles the circle, the ring
		// stays inside the view.
		float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		if (radius <= 0) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// −90 degrees is twelve o'clock; 74% sweeps 360 × 74 / 100 = 266.4 degrees.
		canvas.drawArc(oval, -90, 360f * getPercent() / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(radius / 2f);
		String text = getPercent() + "%";
		// The text is centred across by its measured width; it sits a third of the text size below
		// the centre so it looks centred up and down.
		canvas.drawText(text, cx - paint.measureText(text) / 2f, cy + paint.getTextSize() / 3f, paint);
	}
}
