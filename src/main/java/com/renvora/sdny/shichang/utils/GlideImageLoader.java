/*
 * Banner image loader that draws each image into its view through Glide, scaled to fit inside and
 * with no disk caching, and skips the load once the hosting Activity is finishing.
 */
package com.renvora.sdny.shichang.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //加载前判断Activity是否已结束
        Activity activity = (Activity) context;
        if (!isDestroy(activity)) {
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }

    /**
     * Activity是否Destroy
     *
     * @param activity it's context
     * @return true is destroy else return false
     */
    private boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing();
    }
}
