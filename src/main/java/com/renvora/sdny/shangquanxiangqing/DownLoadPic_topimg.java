/*
 * Shows a downloaded picture in the task's ImageView through a cached, scaled-down thumbnail.
 * onPostExecute looks for a file named "thum_" plus the downloaded file's name. If that file is
 * there it is decoded and shown. If not, the full picture is decoded, passed to
 * Tools.CompressImage with 200 and 150, saved under the thumbnail path and then shown. Shown
 * bitmaps get corners rounded by 5.0f, while a null or missing download, or a null thumbnail path,
 * shows the no_image drawable.
 */
package com.renvora.sdny.shangquanxiangqing;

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
    public DownLoadPic_topimg(Context context, String str, ImageView img) {
        super(context, str, img);
    }

    @Override
    protected void onPostExecute(File result) {
        Bitmap bitmap;
        if (result != null) {
            if (result.exists()) {
                File thumbFile = Tools.getImageFileByName("thum_" + result.getName());
                if (thumbFile == null) {
                    this.imView.setImageResource(R.drawable.no_image);
                    return;
                }
                if (thumbFile.exists() || thumbFile.isDirectory()) {
                    bitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                    this.imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, 5.0f));
                    return;
                } else {
                    // Only the first display of a picture decodes the full file; the thumbnail
                    // saved on the next line serves later displays of the same download.
                    bitmap = BitmapFactory.decodeFile(result.getAbsolutePath());
                    Bitmap zoomUtilityBitmap = Tools.CompressImage(bitmap, 200, 150);
                    ImageUtils.saveBitmapTofile(zoomUtilityBitmap, thumbFile.getAbsolutePath());
                    this.imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(zoomUtilityBitmap, 5.0f));
                    return;
                }
            }
            this.imView.setImageResource(R.drawable.no_image);
            return;
        }
        this.imView.setImageResource(R.drawable.no_image);
    }
}
