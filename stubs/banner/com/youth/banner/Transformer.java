/*
 * Small stand-in for the Banner library's page animations (1.x API), written from this app's
 * callers: Default is the pager's plain slide.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
