/*
 * Image loader used by the banner widget. It loads each banner path through Glide with fit-centre
 * scaling and full disk caching, and skips loading when the hosting activity is null or finishing.
 */
package com.renvora.sdny.homett.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast requires the banner's context to be an Activity; any other Context type throws
        // ClassCastException here.
        if (!isDestroy((Activity) context)) {
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存 ALL 为设置缓存全部可见
                    .into(imageView);
        }
    }

    private boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing()) {
            return true;
        }
        return false;
    }
}
