/*
 * Extends the rolling-picture download task so that a downloaded image is shown with rounded
 * corners in imView while a second view, jiaview, is hidden.
 */
package com.renvora.jngs.shangquanxiugai;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_shangquanxiugai extends DownLoadRollingPicTask {
    private ImageView jiaview;

    public DownLoadPic_shangquanxiugai(Context context, String url, ImageView imView_,ImageView view_)
    {
        super(context,url,imView_);
        jiaview =view_;
    }
    protected void onPostExecute(File file) {
        // A null or missing file changes nothing. A file that does not decode as a bitmap is
        // deleted, and both views keep their current state.
        if (file != null)
        {
            if (file.exists())
            {
                Bitmap btmp = ImageUtils.getBitmap(file.getAbsolutePath());
                if (btmp == null)
                {
                    file.delete();
                } else {
                    imView.setImageBitmap(com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(btmp,1000f));
                    imView.setVisibility(View.VISIBLE);
                    jiaview.setVisibility(View.GONE);
                }
            }
        }
    }
}
