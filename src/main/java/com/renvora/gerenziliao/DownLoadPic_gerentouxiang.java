/*
 * Shows a downloaded avatar as a rounded background on the ImageView, reusing the parent task's
 * download and replacing only the display step. Every failure case falls back to the bundled small
 * avatar drawable.
 */
package com.renvora.gerenziliao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.sdnysqclient.R;

import java.io.File;

public class DownLoadPic_gerentouxiang extends DownLoadRollingPicTask {
    public DownLoadPic_gerentouxiang(Context c, String urlString, ImageView imView) {
        super(c, urlString, imView);
    }
    @Override
    protected void onPostExecute(File result) {

        // The fallback drawable is loaded up front so each failure branch below can reuse it.
        Drawable cur=context.getResources().getDrawable(R.drawable.touxiang_gerenziliao_xiao);
        if(result==null){
            imView.setBackgroundDrawable(cur);
            return;
        }
        if(result.exists()) {
            Bitmap bm = ImageUtils.getBitmap(result.getAbsolutePath());
            if (bm == null) {
                // An existing but undecodable file is deleted so a later task fetches it again
                // instead of reusing it from the local cache.
                result.delete();
                imView.setBackgroundDrawable(cur);
            }
            else {
                // This is the platform's own ImageUtils rather than the blankj one used for
                // decoding, called with a corner radius of 500.
                BitmapDrawable rounded=new BitmapDrawable(com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(bm,500.0F));
                imView.setBackgroundDrawable(rounded);
            }
        }else {
            imView.setBackgroundDrawable(cur);
        }
    }

}
