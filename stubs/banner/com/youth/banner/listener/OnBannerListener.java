/*
 * Small stand-in for the Banner library's click listener (1.x API), written from this app's
 * callers: told which picture (index into the images given) was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
