/*
 * Head-picture download task that, once the file is on disk, decodes it and shows it in the image
 * view held by the base task.
 */
package com.renvora.jngs.mingpianjia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_Card extends DownLoadRollingPicTask {

    public DownLoadPic_Card(Context context, String picUrl, ImageView imView) {
        super(context, picUrl, imView);
    }

    @Override
    protected void onPostExecute(File file) {
        // A null or missing file leaves the view untouched.
        if (file == null || !file.exists()) {
            return;
        }
        Bitmap bitmap = ImageUtils.getBitmap(file.getAbsolutePath());
        // 无法解码的文件删除
        if (bitmap == null) {
            file.delete();
            return;
        }
        // The bitmap is wrapped as a drawable and set only when the base task holds a view.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        if (this.imView != null) {
            this.imView.setImageDrawable(drawable);
        }
    }

}
