/*
 * Shows a downloaded image file in an ImageView once the inherited download task finishes, and
 * caches the decoded bitmap in the shared ImageLoader under the parent's urlString. imView and
 * urlString are not declared here, so they come from the parent class. A file that cannot be
 * decoded is removed.
 */
package com.renvora.jngs.zuixinxinxi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_zuixinxinxipics extends DownLoadRollingPicTask {
    private ImageLoader imageLoader;

    public DownLoadPic_zuixinxinxipics(Context ctv, ImageLoader imageLoader, String infoQuanUrl,
                                       ImageView imView) {
        super(ctv, infoQuanUrl, imView);
        // May be null; then the bitmap is still shown but never cached.
        this.imageLoader = imageLoader;
    }

    /**
     * 下载完成后显示图片并放入内存缓存，图片无法解码时删除下载的文件。
     */
    @Override
    protected void onPostExecute(File result) {
        if (result != null && result.exists()) {
            Bitmap newBitmap = ImageUtils.getBitmap(result.getAbsolutePath());
            if (newBitmap != null) {
                if (imageLoader != null) {
                    imageLoader.addBitmapToMemoryCache(urlString, newBitmap);
                }
                imView.setImageBitmap(newBitmap);

            } else {
                // A file that cannot be decoded is deleted and the ImageView keeps whatever it
                // showed before.
                result.delete();
            }
        }
    }
}
