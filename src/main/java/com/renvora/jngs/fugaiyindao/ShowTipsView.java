/*
 * Draws a guide overlay over an activity's window. The builder fills the fields, and show adds the
 * button and attaches the view to the decor view. onDraw recomputes every circle from the current
 * window positions of the spot views and the target, and stores them in circles. onTouchEvent
 * tests a lifted finger against those stored circles, so a tap works only on circles drawn at
 * least once. Both ways of closing go through dismiss, which detaches the view from its parent.
 */
package com.renvora.jngs.fugaiyindao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-use guide overlay: darkens the whole window except a circle around each spot (and the
 * main target), with the spot texts beside the circles, the description and a "got it" button.
 * The button or a tap on a circle closes it and tells the callback. Build it with ShowTipsBuilder.
 */
public class ShowTipsView extends RelativeLayout {
    private iconroundinfo[] spots;
    private View target;
    private int circleColor = Color.WHITE;
    private String description;
    /**
     * In sp; the spot texts use it too, capped at 18.
     */
    private int descriptionTextSize = 16;
    private TextView button;
    /**
     * May stay null; both ways of closing check it before calling.
     */
    private ShowTipsViewInterface callback;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** Circles as drawn last: x, y, radius in this view's coordinates. */
    private final List<float[]> circles = new ArrayList<float[]>();

    public ShowTipsView(Context context) {
        super(context);
        // A RelativeLayout skips onDraw unless this flag is cleared, and the overlay draws
        // everything itself.
        setWillNotDraw(false);
        setClickable(true);
        // ARGB black at alpha 0xB0 (176 of 255), about 69 % opaque.
        maskPaint.setColor(0xB0000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.WHITE);
        button = new TextView(context);
        button.setText("我知道了");
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.gotItClicked();
                }
            }
        });
    }

    void setSpots(iconroundinfo[] spots) {
        this.spots = spots;
    }

    void setTarget(View target) {
        this.target = target;
    }

    void setCircleColor(int color) {
        this.circleColor = color;
    }

    void setDescription(String description) {
        this.description = description;
    }

    void setDescriptionTextSize(int sp) {
        this.descriptionTextSize = sp;
    }

    void setButtonBackground(Drawable drawable) {
        button.setBackgroundDrawable(drawable);
    }

    void setButtonParams(RelativeLayout.LayoutParams params) {
        button.setLayoutParams(params);
    }

    public void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    /** Puts the overlay over the whole window of the activity. */
    public void show(Activity activity) {
        // The button is added on the first show only. addView throws for a child that already has
        // a parent, so a second show must skip this step.
        if (button.getParent() == null) {
            // Parameters given through setButtonParams take precedence; this default applies only
            // when none were set.
            if (button.getLayoutParams() == null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(120), dp(48));
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(CENTER_HORIZONTAL);
                lp.bottomMargin = dp(48);
                button.setLayoutParams(lp);
            }
            addView(button);
        }
        // The decor view is the window's top view, so the overlay covers the toolbar as well as
        // the content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Does nothing when the overlay is not attached, so a second call has no effect.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circle centres are taken in window coordinates and moved into this view's own by
        // subtracting its window position.
        int[] self = new int[2];
        getLocationInWindow(self);
        circles.clear();
        Path mask = new Path();
        // With EVEN_ODD, a point inside the rectangle and one circle lies in two shapes and stays
        // unfilled, which makes the clear hole. Where two circles overlap, a point lies in three
        // shapes and is darkened again.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        boolean targetDone = false;
        if (spots != null) {
            for (iconroundinfo spot : spots) {
                if (spot == null || spot.targetView == null) continue;
                float[] c = circleOf(spot.targetView, spot.radius, self);
                circles.add(c);
                mask.addCircle(c[0], c[1], c[2], Path.Direction.CW);
                // When the target is also one of the spots, it gets no second circle below.
                targetDone |= spot.targetView == target;
            }
        }
        if (target != null && !targetDone) {
            // The target has no radius of its own, so 0 picks half of its longer side.
            float[] c = circleOf(target, 0, self);
            circles.add(c);
            mask.addCircle(c[0], c[1], c[2], Path.Direction.CW);
        }
        canvas.drawPath(mask, maskPaint);
        ringPaint.setColor(circleColor);
        for (float[] c : circles) {
            canvas.drawCircle(c[0], c[1], c[2], ringPaint);
        }
        if (spots != null) {
            // i walks circles in step with the loop above: both loops skip the same entries, and
            // the spot circles were added first. The target's circle, if any, comes last and gets
            // no text.
            int i = 0;
            for (iconroundinfo spot : spots) {
                if (spot == null || spot.targetView == null) continue;
                drawSpotText(canvas, spot, circles.get(i++));
            }
        }
        if (!TextUtils.isEmpty(description)) {
            textPaint.setTextSize(sp(descriptionTextSize));
            textPaint.setFakeBoldText(false);
            // The text wraps at three quarters of the width and starts an eighth in, so it sits
            // centred horizontally, with its top at half the height. For a width of 1080 it wraps
            // at 810 and starts at x 135.
            StaticLayout layout = new StaticLayout(description, textPaint, getWidth() * 3 / 4,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(getWidth() / 8f, getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawSpotText(Canvas canvas, iconroundinfo spot, float[] c) {
        // Title and content are joined by a newline when both are present. One alone is used as it
        // is; with neither, nothing is drawn.
        String text = TextUtils.isEmpty(spot.strTitle) ? spot.strContent
                : (TextUtils.isEmpty(spot.strContent) ? spot.strTitle : spot.strTitle + "\n" + spot.strContent);
        if (TextUtils.isEmpty(text)) return;
        // Spot text uses the description size capped at 18 sp, or 16 sp when that size is 0 or
        // less. For example, 24 gives 18 and 14 stays 14.
        textPaint.setTextSize(sp(descriptionTextSize > 0 ? Math.min(descriptionTextSize, 18) : 16));
        Layout.Alignment align = spot.ntitleGravity == 1 ? Layout.Alignment.ALIGN_CENTER
                : (spot.ntitleGravity == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
        int width = getWidth() * 2 / 3;
        StaticLayout layout = new StaticLayout(text, textPaint, width, align, 1f, 0f, false);
        float x;
        float y;
        // Direction 2 puts the block's right edge 8 dp left of the circle, centred on it
        // vertically. Direction 1 puts its bottom 8 dp above the circle, and any other value puts
        // its top 8 dp below. nHeight moves the text up for direction 1 but down otherwise, and
        // nRight always moves it left.
        if (spot.ntitleDirect == 2) {
            x = c[0] - c[2] - dp(8) - width - dp(spot.nRight);
            y = c[1] - layout.getHeight() / 2f + dp(spot.nTop) + dp(spot.nHeight);
        } else {
            x = c[0] - width / 2f - dp(spot.nRight);
            if (spot.ntitleDirect == 1) {
                y = c[1] - c[2] - dp(8) - layout.getHeight() - dp(spot.nHeight) + dp(spot.nTop);
            } else {
                y = c[1] + c[2] + dp(8) + dp(spot.nHeight) + dp(spot.nTop);
            }
        }
        // Keeps the block inside the view horizontally. With a width of 1080 the block is 720
        // wide, so x ends between 0 and 360.
        x = Math.max(0, Math.min(x, getWidth() - width));
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }

    private float[] circleOf(View v, int radiusDp, int[] self) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float cx = loc[0] - self[0] + v.getWidth() / 2f;
        float cy = loc[1] - self[1] + v.getHeight() / 2f;
        // A radius given in dp is used as it is; otherwise the radius is half the longer side. It
        // is never less than 8 dp, so a zero-sized view still gets a circle. A 100×40 px view with
        // radius 0 gives 50 px.
        float r = radiusDp > 0 ? dp(radiusDp) : Math.max(v.getWidth(), v.getHeight()) / 2f;
        return new float[]{cx, cy, Math.max(r, dp(8))};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifting inside a circle counts. The test compares the squared distance
        // with the squared radius, which avoids a square root.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (float[] c : circles) {
                float dx = event.getX() - c[0];
                float dy = event.getY() - c[1];
                if (dx * dx + dy * dy <= c[2] * c[2]) {
                    dismiss();
                    if (callback != null) {
                        callback.gotItClicked_yuan();
                    }
                    // Stops at the first hit, so overlapping circles report one tap.
                    break;
                }
            }
        }
        // The overlay takes every touch, so the screen under it does not react.
        return true;
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 2.625 is 5.25, plus 0.5 is 5.75, which
     * truncates to 5 px.
     */
    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses scaledDensity, so text follows the user's font-size setting; the result is not rounded.
     */
    private float sp(float v) {
        return v * getResources().getDisplayMetrics().scaledDensity;
    }
}
