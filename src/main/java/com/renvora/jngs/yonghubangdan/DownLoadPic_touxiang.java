/*
 * Finishes an avatar download for the ranking list. Once the base task hands back the local file,
 * it decodes it and stores the bitmap in the shared memory cache under the URL. It then shows the
 * bitmap rounded in the image view and hides the colored circle and the initial letter that stood
 * in its place.
 */
package com.renvora.jngs.yonghubangdan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_touxiang extends DownLoadRollingPicTask {
    private View yuanview;
    private ImageLoader imageLoader;
    private TextView textView;

    public DownLoadPic_touxiang(Context context, final ImageLoader imageLoader, String urlString, ImageView imageView, View yuanview, TextView textView) {
        super(context, urlString, imageView);
        this.yuanview=yuanview;
        this.imageLoader=imageLoader;
        this.textView=textView;
    }

    @Override
    protected void onPostExecute(File localFile) {
        if (localFile != null && localFile.exists()) {
            Bitmap bitmap = ImageUtils.getBitmap(localFile.getAbsolutePath());
            if (bitmap == null) {
                // If the file will not decode, it is deleted so it is not kept on disk, and the
                // circle and initial stay visible.
                localFile.delete();
            } else {
                imageLoader.addBitmapToMemoryCache(this.urlString, bitmap);
                this.imView.setImageBitmap(com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(bitmap,1000.0F));
                this.imView.setVisibility(View.VISIBLE);
                this.yuanview.setVisibility(View.GONE);
                this.textView.setVisibility(View.GONE);
            }
        }
    }
}
