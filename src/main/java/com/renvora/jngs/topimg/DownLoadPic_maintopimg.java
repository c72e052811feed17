/*
 * Downloads an image file through the inherited rolling-picture task and, once the file arrives,
 * shows it as the background of the target ImageView. The constructor only forwards its arguments,
 * and all display work happens in onPostExecute after the download finishes.
 */
package com.renvora.jngs.topimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_maintopimg extends DownLoadRollingPicTask {

    public DownLoadPic_maintopimg(Context context, String data_url, ImageView imgview) {
        super(context, data_url, imgview);
    }

    @Override
    protected void onPostExecute(File result) {

        if ((result != null) &&  (result.exists() == true))
        {
            Bitmap picbitmap_01  = ImageUtils.getBitmap(result.getAbsolutePath());
            // A file that exists but cannot be decoded is deleted, and the view is left as it was.
            if(picbitmap_01 == null) {
                result.delete();
            }
            else
            {
                BitmapDrawable bitmapDrawable_01 = new BitmapDrawable(picbitmap_01);
                if (imView != null)
                {
                    // Clearing the foreground image first lets the new background show through.
                    imView.setImageResource(0);
                    imView.setBackgroundDrawable(bitmapDrawable_01);
                }
            }
        }

    }
}
