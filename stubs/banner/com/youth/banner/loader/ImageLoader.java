/*
 * Small stand-in for the Banner library's image loader (1.x API), written from this app's
 * callers: the app's subclass loads each banner picture into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
