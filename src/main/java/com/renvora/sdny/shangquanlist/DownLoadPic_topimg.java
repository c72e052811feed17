/*
 * Shows a downloaded picture in an ImageView once the background download ends. It reuses or
 * creates a "thum_" thumbnail beside the file and shows it with rounded corners, falling back to
 * the no_image drawable when any piece is missing.
 */
package com.renvora.sdny.shangquanlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.File;

/**
 * 更新顶部的图片。
 */
public class DownLoadPic_topimg extends DownLoadRollingPicTask {

    public DownLoadPic_topimg(Context context, String URLString, ImageView iv) {
        super(context, URLString, iv);
    }

    @Override
    protected void onPostExecute(File result) {
        Bitmap bm;
        Bitmap threadPictureRoundedButtom;

        if(result==null){
            imView.setImageResource(R.drawable.no_image);
        }else {
            if (result.exists()) {
                // The thumbnail name is the original name with a "thum_" prefix; for example
                // "a.jpg" gives "thum_a.jpg". A null lookup result is treated like a missing
                // picture.
                File fThum = Tools.getImageFileByName("thum_" + result.getName());
                if (fThum != null) {
                    //缩略图不存在时，压缩原图并保存为缩略图
                    if (!fThum.exists() && !fThum.isDirectory()) {
                        // After this first save, later downloads of the same file take the else
                        // branch and decode only the thumbnail instead of the full original.
                        bm = BitmapFactory.decodeFile(result.getAbsolutePath());
                        bm = Tools.CompressImage(bm, 200, 150);

                        ImageUtils.saveBitmapTofile(bm, fThum.getAbsolutePath());
                        // Only the displayed copy is rounded; the thumbnail is saved before
                        // rounding, so both branches round with the same 5f radius at display
                        // time.
                        threadPictureRoundedButtom = ImageUtils.getRoundedCornerBitmap(bm, 5f);
                        imView.setImageBitmap(threadPictureRoundedButtom);
                    } else {
                        bm = BitmapFactory.decodeFile(fThum.getAbsolutePath());
                        threadPictureRoundedButtom = ImageUtils.getRoundedCornerBitmap(bm, 5f);
                        imView.setImageBitmap(threadPictureRoundedButtom);
                    }
                } else {
                    imView.setImageResource(R.drawable.no_image);
                }
            } else {
                imView.setImageResource(R.drawable.no_image);
            }
        }
    }
}
