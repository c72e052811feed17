package com.renvora.sdny.shichang.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Text of the score board (积分牌) on the item detail: a new text slides in from below and fades
 * in, so a change of the points catches the eye.
 */
public class MarketTextView extends AppCompatTextView {

    private static final long DURATION = 400;

    public MarketTextView(Context context) {
        super(context);
    }

    public MarketTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text at once and plays the slide-in over it.
     */
    public void setAnimatedText(CharSequence text) {
        setText(text);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        clearAnimation();
        startAnimation(set);
    }
}
