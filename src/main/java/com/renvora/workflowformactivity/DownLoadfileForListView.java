/*
 * Picks what an ImageView shows once the inherited task hands over its File result. Text and audio
 * files get fixed drawables, and video files get a thumbnail from ImageUtils. Image files are
 * decoded at half scale and passed through Tools.CompressImage, while a null or missing file gets
 * wj_weizhi.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;

import java.io.File;

public class DownLoadfileForListView extends DownLoadRollingPicTask {

    public DownLoadfileForListView(Context context, String imPSUrl, ImageView imView) {
        super(context, imPSUrl, imView);
    }

    @Override
    protected void onPostExecute(File result) {
        // The type checks run in order (text, audio, video, image) and the first match wins; an
        // existing file that matches none of them leaves the ImageView unchanged.
        if (result != null) {
            if (result.exists()) {
                if (Tools.isTxtFile(result.getName())) {
                    imView.setImageResource(R.drawable.wj_txt);
                } else if (Tools.isAudioFile(result.getName())) {
                    imView.setImageResource(R.drawable.wj_mp3);
                } else if (Tools.isVideoFile(result.getName())) {
                    Bitmap videoThumb = ImageUtils.getVideoThumb(result.getAbsolutePath());
                    imView.setImageBitmap(videoThumb);
                } else if (Tools.isGraphFile(result.getName())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 keeps every second pixel in each direction, so a
                    // 2000x1000 image decodes to a 1000x500 bitmap, a quarter of the memory.
                    options.inSampleSize = 2;
                    Bitmap bmp = BitmapFactory.decodeFile(result.getAbsolutePath(), options);
                    if (bmp == null) {
                        // unreadable image file: remove it and show the placeholder
                        result.delete();
                        imView.setImageResource(R.drawable.img_zanwu);
                    } else {
                        bmp = Tools.CompressImage(bmp, 100, 100);
                        imView.setImageBitmap(bmp);
                        imView.clearAnimation();
                    }
                }
            } else {
                imView.setImageResource(R.drawable.wj_weizhi);
            }
        } else {
            imView.setImageResource(R.drawable.wj_weizhi);
        }
    }
}
