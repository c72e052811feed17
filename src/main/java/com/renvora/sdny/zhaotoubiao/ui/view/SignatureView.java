/*
 * Touch events feed addPoint, which keeps the last two touch points and the last midpoint and
 * turns each new point into one curve through addCurve. addCurve appends every curve to the SVG
 * path text and draws it into an off-screen bitmap that onSizeChanged creates; onDraw only copies
 * that bitmap to the screen. Before the first layout there is no canvas, so curves then reach only
 * the SVG text. clear resets the points, the path text and the bitmap together.
 */
package com.renvora.sdny.zhaotoubiao.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.renvora.sdny.zhaotoubiao.utils.Bezier;
import com.renvora.sdny.zhaotoubiao.utils.TimedPoint;

import java.util.Locale;

/**
 * Signature pad: the finger draws black strokes, smoothed into cubic Bézier curves between the
 * midpoints of successive touch points. The signature comes out as a bitmap (transparent
 * background, the size of the pad) and as SVG with the same curves.
 */
public class SignatureView extends View {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The 3dp width in pixels, e.g. 6 px at density 2; the same value is written as the SVG
     * stroke-width.
     */
    private final float strokeWidth;
    private Bitmap signatureBitmap;
    private Canvas signatureCanvas;
    /**
     * The SVG path data of every curve drawn since the last clear.
     */
    private final StringBuilder svgPath = new StringBuilder();
    /**
     * points[0] is the previous touch point and points[1] the newest; points[0] is null right
     * after a down, when no segment exists yet.
     */
    private final TimedPoint[] points = new TimedPoint[2];
    /**
     * Where the next curve starts: the down point at first, then the midpoint of the latest
     * segment.
     */
    private TimedPoint lastMid;
    private final Bezier bezier = new Bezier();
    private OnSignedListener listener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    /**
     * Wipes the pad and tells the listener.
     */
    public void clear() {
        svgPath.setLength(0);
        lastMid = null;
        points[0] = points[1] = null;
        if (signatureBitmap != null) {
            signatureBitmap.eraseColor(Color.TRANSPARENT);
        }
        if (listener != null) {
            listener.onClear();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height keeps the old bitmap, since Bitmap.createBitmap rejects zero
        // sizes.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = signatureBitmap;
        signatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        signatureCanvas = new Canvas(signatureBitmap);
        // The old drawing is copied to the top-left of the new bitmap, so shrinking crops it and
        // growing leaves a transparent margin.
        if (old != null) {
            signatureCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the stroke; released again on
                // ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Clearing points[0] makes the first move only store its point, and lastMid starts
                // the first curve at the down point.
                points[0] = null;
                points[1] = new TimedPoint().set(x, y);
                lastMid = points[1];
                if (listener != null) {
                    listener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(new TimedPoint().set(x, y));
                break;
            case MotionEvent.ACTION_UP:
                addPoint(new TimedPoint().set(x, y));
                // Ends the stroke at the finger's last point; a tap leaves a dot.
                addCurve(lastMid, points[1], points[1], points[1]);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onSigned();
                }
                break;
            // Other actions are not consumed and cause no redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Draws from the last midpoint to the midpoint of the newest segment, bent through the point
     * between them.
     */
    private void addPoint(TimedPoint point) {
        // Example: down at (0,0), move to (10,0) gives mid (5,0) and a curve from (0,0) to (5,0);
        // a move to (10,10) gives mid (10,5) and a curve from (5,0) bent toward (10,0) to (10,5).
        points[0] = points[1];
        points[1] = point;
        if (points[0] == null) {
            return;
        }
        TimedPoint mid = new TimedPoint().set((points[0].x + points[1].x) / 2, (points[0].y + points[1].y) / 2);
        addCurve(lastMid, points[0], points[0], mid);
        lastMid = mid;
    }

    private void addCurve(TimedPoint start, TimedPoint c1, TimedPoint c2, TimedPoint end) {
        bezier.set(start, c1, c2, end);
        // Each curve starts with its own M command, so the SVG draws the same separate pieces as
        // the canvas.
        if (svgPath.length() > 0) {
            svgPath.append(' ');
        }
        // Locale.US keeps a point as the decimal separator whatever the device language;
        // coordinates keep one decimal.
        svgPath.append(String.format(Locale.US, "M%.1f %.1f C%.1f %.1f %.1f %.1f %.1f %.1f",
                start.x, start.y, c1.x, c1.y, c2.x, c2.y, end.x, end.y));
        // The curve is already in the SVG text, so returning here only skips the bitmap.
        if (signatureCanvas == null) {
            return;
        }
        // A curve whose length is zero, as with a tap, is drawn as a single point at its start.
        if (bezier.length() == 0) {
            signatureCanvas.drawPoint(start.x, start.y, paint);
        } else {
            Path path = new Path();
            path.moveTo(start.x, start.y);
            path.cubicTo(c1.x, c1.y, c2.x, c2.y, end.x, end.y);
            signatureCanvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, null);
        }
    }

    /**
     * The strokes on a transparent background, the size of the pad (1x1 before it is laid out).
     */
    public Bitmap getSignatureBitmap() {
        // Before the pad is laid out there is nothing to copy, so a 1x1 transparent bitmap is
        // returned.
        if (signatureBitmap == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        // Returns an immutable copy, so later strokes or clear do not change a bitmap already
        // handed out.
        return signatureBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * The strokes as an SVG document of the pad's size.
     */
    public String getSignatureSvg() {
        // At least 1 on each side, so the width, height and viewBox are never zero before layout.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>"
                + "<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\" width=\"" + width + "\" height=\"" + height
                + "\" viewBox=\"0 0 " + width + " " + height + "\">"
                + "<g stroke-linejoin=\"round\" stroke-linecap=\"round\" fill=\"none\" stroke=\"black\" stroke-width=\""
                + String.format(Locale.US, "%.1f", strokeWidth) + "\">"
                + (svgPath.length() > 0 ? "<path d=\"" + svgPath + "\"/>" : "")
                + "</g></svg>";
    }
}
