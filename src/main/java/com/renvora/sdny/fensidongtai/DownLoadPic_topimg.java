/*
 * Once the inherited download task has fetched a picture file, onPostExecute turns it into a small
 * rounded thumbnail for the given ImageView. It looks for a cache file named with a "thum_"
 * prefix. If that file is missing, the downloaded file is decoded, compressed to 200 by 150, saved
 * there and shown. Otherwise the saved thumbnail is decoded directly. A null or missing result, a
 * null cache file or an undecodable download shows the no_image drawable instead.
 */
package com.renvora.sdny.fensidongtai;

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

    public DownLoadPic_topimg(Context _context, String _url, ImageView _imView) {
        super(_context, _url, _imView);
    }

    protected void onPostExecute(File result) {
        if (result != null) {
            if (result.exists()) {
                // The thumbnail name comes from the downloaded file's name, so a.jpg maps to
                // thum_a.jpg, and a later load of the same file finds the existing thumbnail and
                // skips compression.
                File cacheFile = Tools.getImageFileByName("thum_" + result.getName());
                if (cacheFile == null) {

                    imView.setImageResource(R.drawable.no_image);
                    return;
                }
                if (!cacheFile.exists() && !cacheFile.isDirectory()) {
                    Bitmap temp = BitmapFactory.decodeFile(result.getAbsolutePath());
                    // A file that exists but does not decode falls back to the placeholder and
                    // writes no thumbnail.
                    if (temp == null) {
                        imView.setImageResource(R.drawable.no_image);
                        return;
                    }
                    //压缩并存储新图片
                    Bitmap bmp = Tools.CompressImage(temp, 200, 150);
                    ImageUtils.saveBitmapTofile(bmp, cacheFile.getAbsolutePath());
                    imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bmp, 5));
                } else {//缩略图存在直接加载
                    Bitmap bmp = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                    imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bmp, 5));
                }
            } else {
                imView.setImageResource(R.drawable.no_image);
            }
        } else {
            imView.setImageResource(R.drawable.no_image);
        }
    }

}
