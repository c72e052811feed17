/*
 * Receives the downloaded image file, decodes it, and shows it as the target view's background
 * with a one-second fade-in from fully transparent to fully opaque; a file that cannot be decoded
 * into a bitmap is deleted, and nothing else happens to the view.
 */
package com.renvora.jngs.shouyetuisong;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_splashimg extends DownLoadRollingPicTask {
    public DownLoadPic_splashimg(Context context, String url, ImageView imView) {
        super(context, url, imView);
    }

    @Override
    protected void onPostExecute(File result) {
        // A null or missing file means there is nothing to show, so the view keeps whatever it
        // had.
        if (result == null || !result.exists())
            return;

        Bitmap bitmap = ImageUtils.getBitmap(result.getAbsolutePath());
        if (bitmap == null)
            result.delete();
        else {
            BitmapDrawable drawable = new BitmapDrawable(bitmap); // 文件转图片
            if (null != imView) {
                // Clears any foreground image so the background set next is not covered by it.
                imView.setImageResource(0);
                imView.setBackgroundDrawable(drawable);// 设置背景
                ObjectAnimator anim = ObjectAnimator
                        .ofFloat(imView, "alpha", 0f, 1f);// 设置动画效果
                AnimatorSet animSet = new AnimatorSet();
                // The duration on the set applies to the single alpha animation played in it, so
                // the fade runs for 1000 ms.
                animSet.setDuration(1000);
                animSet.play(anim);
                animSet.start();
            }
        }
    }
}
