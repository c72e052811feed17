/*
 * Finishes a rolling-picture download by showing the result in the ImageView given to the
 * constructor, which the superclass holds as imView. A null or missing file gets the no_image
 * drawable. Otherwise a thumbnail named with a thum_ prefix is reused if it exists, or is built
 * from the full file and saved first. Either way the thumbnail is shown with rounded corners.
 */
package com.renvora.sdny.gerenziliao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.File;

public class DownLoadPic_topimg extends DownLoadRollingPicTask {

    public DownLoadPic_topimg(Context mainAty, String url, ImageView imv_iimage) {
        super(mainAty, url, imv_iimage);
    }

    /**
     * Receives the downloaded file or null. Null, a nonexistent file and a null thumbnail path all
     * fall back to no_image.
     */
    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            // 文件存在
            if (file.exists()) {
                // 缩略图
                File thumFile = Tools.getImageFileByName("thum_" + file.getName());

                if (thumFile == null) {
                    imView.setImageResource(R.drawable.no_image);
                    return;
                }
                // 缩略图文件不存在或文件为目录
                if (!thumFile.exists() && !thumFile.isDirectory()) {
                    Bitmap createBitmap = BitmapFactory.decodeFile(file
                            .getAbsolutePath());
                    // 创建缩略图参数宽,高
                    Bitmap thumb = Tools.CompressImage(createBitmap, 200, 150);
                    // 保存缩略图
                    ImageUtils.saveBitmapTofile(thumb,
                            thumFile.getAbsolutePath());
                    // Both branches round the corners with radius 5 before display.
                    imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(thumb, 5));
                    // 缩略图存在不生产缩略图
                } else {
                    Bitmap newDecodeFile = BitmapFactory.decodeFile(thumFile
                            .getAbsolutePath());
                    imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(newDecodeFile, 5));
                }
            } else {
                imView.setImageResource(R.drawable.no_image);
            }
        } else {
            imView.setImageResource(R.drawable.no_image);
        }
    }
}
