/*
 * Turns the file downloaded by the DownLoadRollingPicTask base for one URL into the image shown in
 * the given ImageView. On completion it decodes the file, puts the bitmap into the shared
 * ImageLoader memory cache under the same URL string, and then displays it.
 */
package com.renvora.sdny.shangquanhuodong;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_xiuxiuimg extends DownLoadRollingPicTask {

    private ImageLoader  imageLoader;

    public DownLoadPic_xiuxiuimg(Context activity, ImageLoader imageLoader, String urlString, ImageView imv) {
        super(activity, urlString, imv);
        this.imageLoader = imageLoader;
    }


    @Override
    protected void onPostExecute(File file) {
        // A null file means nothing arrived, so the view and the cache stay untouched.
        if (file != null) {
            Bitmap bitmap = ImageUtils.getBitmap(file.getAbsolutePath());
            if (bitmap != null) {
                this.imageLoader.addBitmapToMemoryCache(this.urlString, bitmap);
                this.imView.setImageBitmap(bitmap);
            } else {
                // A file that cannot be decoded is removed. Nothing is cached or shown, so the
                // ImageView keeps whatever it already displayed.
                file.delete();
            }
        }
    }
}
