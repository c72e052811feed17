/*
 * Shows a downloaded picture in a list row's image view once the inherited download task
 * completes, falling back to a placeholder drawable when there is no file or it cannot be decoded.
 */
package com.renvora.plat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.File;

public class DownLoadPicTaskForListView extends DownLoadRollingPicTask{
    public DownLoadPicTaskForListView(Context context, String cacheKey, ImageView image) {
        super(context, cacheKey, image);

    }


    @Override
    protected void onPostExecute(File result) {


        if (result != null) {
            if (result.exists()) {


                Bitmap bitmap = ImageUtils.getBitmap(result.getAbsolutePath());
                if (bitmap == null) {
                    // The file exists but isn't a readable image, so it is deleted, letting a
                    // later download replace it instead of failing again.
                    result.delete();
                    imView.setImageResource(R.drawable.no_image);
                } else {

                    Bitmap bm = Tools.CompressImage(bitmap, 600, 300);
                    imView.setImageBitmap(bm);
                    imView.clearAnimation();
                }
            }
        }
        else{
            imView.setImageResource(R.drawable.no_image);
        }
    }

}
