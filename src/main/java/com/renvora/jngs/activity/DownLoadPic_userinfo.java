/*
 * Finishes an avatar download by placing the result on the task's image view. A null, missing or
 * undecodable file shows the default touxiang drawable, and a decodable one is shown through
 * getRoundedCornerBitmap with a radius of 500.
 */
package com.renvora.jngs.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.sdnysqclient.R;

import java.io.File;

public class DownLoadPic_userinfo extends DownLoadRollingPicTask {


    public DownLoadPic_userinfo(Context _context, String _FileUrl, ImageView _picView) {
        super(_context, _FileUrl, _picView);
    }

    @Override
    protected void onPostExecute(File file) {
        Resources res= context.getResources();// 得到资源
        Drawable defPic = res.getDrawable(R.drawable.touxiang);// 默认图片
        if(file !=null){
            if( file.exists()){
                Bitmap bm = ImageUtils.getBitmap ( file.getAbsolutePath ()) ;
                // A file that exists but cannot be decoded is deleted before the default avatar is
                // shown.
                if(bm == null)
                {
                    file.delete();
                    imView.setBackgroundDrawable(defPic);
                }
                else
                {
                    BitmapDrawable  draw  =new BitmapDrawable(com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap ( bm,500.0F ));
                    imView.setBackgroundDrawable(draw);
                }
            }
            else
                imView.setBackgroundDrawable(defPic);
        }
        else
            imView.setBackgroundDrawable(defPic);
    }
}
