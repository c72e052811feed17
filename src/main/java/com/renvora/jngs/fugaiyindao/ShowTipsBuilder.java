/*
 * Chains setters onto one ShowTipsView made for the activity and hands it back from build. Each
 * setter only stores a value; nothing is drawn until the caller calls show on the result.
 */
package com.renvora.jngs.fugaiyindao;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Sets up a first-use guide overlay (ShowTipsView): the spots to highlight, the main target, the
 * circle colour, a description and the "got it" button's picture and place.
 */
public class ShowTipsBuilder {
    private final ShowTipsView showtipsView;

    public ShowTipsBuilder(Activity activity) {
        showtipsView = new ShowTipsView(activity);
    }

    /**
     * The array is kept as given, not copied, so changing its entries before the overlay draws
     * changes what it shows.
     */
    public ShowTipsBuilder setTarget(iconroundinfo[] spots) {
        showtipsView.setSpots(spots);
        return this;
    }

    public ShowTipsBuilder setTarget(View target) {
        showtipsView.setTarget(target);
        return this;
    }

    public ShowTipsBuilder setCircleColor(int color) {
        showtipsView.setCircleColor(color);
        return this;
    }

    public ShowTipsBuilder setDescription(String description) {
        showtipsView.setDescription(description);
        return this;
    }

    public ShowTipsBuilder setDescriptionTextSize(int sp) {
        showtipsView.setDescriptionTextSize(sp);
        return this;
    }

    public ShowTipsBuilder setButtonBackground(Drawable drawable) {
        showtipsView.setButtonBackground(drawable);
        return this;
    }

    public ShowTipsBuilder setButtonParams(RelativeLayout.LayoutParams params) {
        showtipsView.setButtonParams(params);
        return this;
    }

    /**
     * Each call returns the same view, so building twice gives one overlay, not two.
     */
    public ShowTipsView build() {
        return showtipsView;
    }
}
