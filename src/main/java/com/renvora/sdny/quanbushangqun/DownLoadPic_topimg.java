/*
 * Finishes a circle image download by showing a rounded image and keeping a thumbnail copy. When
 * the downloaded file exists, it looks for a file with the same name plus a "thum_" prefix. If
 * that file is present, it is decoded directly; otherwise the original is decoded, compressed to
 * 200 by 200, saved under the thumbnail name and then shown. A null result, a missing file or no
 * thumbnail path shows the no_image placeholder.
 */
package com.renvora.sdny.quanbushangqun;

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

    public DownLoadPic_topimg(Context ctx, String picUrl, ImageView imView) {
        super(ctx, picUrl, imView);
    }

    @Override
    protected void onPostExecute(File result) {
        if (result == null) {
            imView.setImageResource(R.drawable.no_image);
        } else {
            if (result.exists()) {
                // For example, a download named a.jpg is cached as thum_a.jpg, so later loads of
                // the same file skip the compression step.
                File tg_file = Tools.getImageFileByName("thum_" + result.getName());
                if (null == tg_file) {
                    imView.setImageResource(R.drawable.no_image);
                    return;
                }
                if (tg_file.exists() || tg_file.isDirectory()){
                    Bitmap roundedCornerBitmap = BitmapFactory.decodeFile(tg_file.getAbsolutePath());
                    // Both branches apply the same 300 corner radius, so cached and freshly
                    // compressed images look alike.
                    roundedCornerBitmap = ImageUtils.getRoundedCornerBitmap(roundedCornerBitmap,300.0f);
                    imView.setImageBitmap(roundedCornerBitmap);//这里的imageview设置图片
                }else{
                    Bitmap bitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                    // The thumbnail is saved before rounding, so the cached file holds the square
                    // compressed image and is rounded again on every load.
                    bitmap = Tools.CompressImage(bitmap, 200, 200);
                    ImageUtils.saveBitmapTofile(bitmap, tg_file.getAbsolutePath());
                    bitmap = ImageUtils.getRoundedCornerBitmap(bitmap,300.0f);
                    imView.setImageBitmap(bitmap);
                }
            }else{
                imView.setImageResource(R.drawable.no_image);
            }
        }
    }
}
