/*
 * Once the inherited download task finishes, the file is decoded and shown in the ImageView with a
 * corner radius of 500. A file that does not decode is deleted. In that case, and when the file is
 * missing, the view is left unchanged.
 */
package com.renvora.sdny.gerenzhuye;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_mohutouxiang extends DownLoadRollingPicTask{

    public DownLoadPic_mohutouxiang(Context _context, String _url, ImageView _imView) {
        super(_context, _url, _imView);
    }

    protected void onPostExecute(File result) {
        if (result != null && result.exists()) {
            Bitmap temp = ImageUtils.getBitmap(result.getAbsolutePath());
            if (temp == null) {
                result.delete();
                return;
            }
            imView.setImageBitmap(com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(temp,500));

        }
    }
}
