/*
 * Turns the file returned by the base download task into an avatar. If the file decodes, the
 * bitmap is cached under the task's URL and shown with corner radius 1000, and the placeholder
 * view and text view are hidden. If the task yields no file, the image is hidden and the
 * placeholder pair is shown.
 */
package com.renvora.sdny.myfensi;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_fensitouxiang extends DownLoadRollingPicTask {
    private View yuanview;
    private TextView textView;
    private ImageLoader imageLoader;

    public DownLoadPic_fensitouxiang(Context context, ImageLoader imageLoader, String urlString, ImageView imView, View yuanview, TextView textView) {
        super(context, urlString, imView);
        this.yuanview = yuanview;
        this.imageLoader = imageLoader;
        this.textView = textView;
    }


    @Override
    protected void onPostExecute(File result) {

        // A null result shows the placeholder. An existing file that fails to decode is deleted,
        // so a later bind downloads it again instead of reusing it. A missing file leaves all
        // three views as they were.
        if (result != null) {

            // 如果已成功下载了 图片，则等同显示出来
            if (result.exists()) {
                // 直接缓存起来
                Bitmap bm = ImageUtils.getBitmap(result.getAbsolutePath());

                if (bm == null) {
                    result.delete();
                } else {
                    //缓存
                    imageLoader.addBitmapToMemoryCache(this.urlString, bm);
                    imView.setImageBitmap(com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(bm, 1000));
                    imView.setVisibility(View.VISIBLE);
                    yuanview.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);

                }
            }

        } else {
            imView.setVisibility(View.GONE);
            yuanview.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
