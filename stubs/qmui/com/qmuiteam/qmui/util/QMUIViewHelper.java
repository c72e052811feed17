// A small stand-in for the QMUI Android library's QMUIViewHelper (com.qmuiteam.qmui), written from this
// app's callers: fades and slides a view in (made visible) or out (made GONE at the end). Only the
// members this app calls.
package com.qmuiteam.qmui.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Each method returns null without animating when view is null or isNeedAnimation is false,
 * setting the end visibility at once. Otherwise start runs the animation, keeping the final frame
 * only for the "in" methods. For the "out" methods it sets GONE before the caller's listener hears
 * onAnimationEnd.
 */
public class QMUIViewHelper {

    public static AlphaAnimation fadeIn(View view, int duration, Animation.AnimationListener listener, boolean isNeedAnimation) {
        if (view == null) {
            return null;
        }
        view.setVisibility(View.VISIBLE);
        if (!isNeedAnimation) {
            return null;
        }
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        start(view, animation, duration, listener, false);
        return animation;
    }

    public static AlphaAnimation fadeOut(View view, int duration, Animation.AnimationListener listener, boolean isNeedAnimation) {
        if (view == null) {
            return null;
        }
        if (!isNeedAnimation) {
            view.setVisibility(View.GONE);
            return null;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        start(view, animation, duration, listener, true);
        return animation;
    }

    public static TranslateAnimation slideIn(View view, int duration, Animation.AnimationListener listener, boolean isNeedAnimation, QMUIDirection direction) {
        if (view == null) {
            return null;
        }
        view.setVisibility(View.VISIBLE);
        if (!isNeedAnimation) {
            return null;
        }
        float[] from = offset(direction, true);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from[0], Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from[1], Animation.RELATIVE_TO_SELF, 0f);
        start(view, animation, duration, listener, false);
        return animation;
    }

    public static TranslateAnimation slideOut(View view, int duration, Animation.AnimationListener listener, boolean isNeedAnimation, QMUIDirection direction) {
        if (view == null) {
            return null;
        }
        if (!isNeedAnimation) {
            view.setVisibility(View.GONE);
            return null;
        }
        float[] to = offset(direction, false);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, to[0],
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, to[1]);
        start(view, animation, duration, listener, true);
        return animation;
    }

    /** Where the view starts (slide in) or ends (slide out), in its own widths/heights. */
    private static float[] offset(QMUIDirection direction, boolean in) {
        float sign = in ? -1f : 1f;
        switch (direction) {
            case LEFT_TO_RIGHT:
                return new float[]{sign, 0f};
            case RIGHT_TO_LEFT:
                return new float[]{-sign, 0f};
            case TOP_TO_BOTTOM:
                return new float[]{0f, sign};
            default:
                return new float[]{0f, -sign};
        }
    }

    private static void start(final View view, Animation animation, int duration, final Animation.AnimationListener listener, final boolean goneAtEnd) {
        animation.setDuration(duration);
        animation.setFillAfter(!goneAtEnd);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null) {
                    listener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (goneAtEnd) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null) {
                    listener.onAnimationRepeat(a);
                }
            }
        });
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
