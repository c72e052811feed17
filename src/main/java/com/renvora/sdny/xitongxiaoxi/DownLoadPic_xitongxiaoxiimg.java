/*
 * Shows a downloaded picture in an ImageView as a round-cornered bitmap. The parent task fetches
 * the file for the URL, and onPostExecute decodes it, rounds it with a 500-pixel corner radius and
 * sets it on the inherited imView.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_xitongxiaoxiimg extends DownLoadRollingPicTask {
    public DownLoadPic_xitongxiaoxiimg(Context context,String url,ImageView view){
        super(context,url,view);
    }
    @Override
    protected void onPostExecute(File file) {
        // A null or missing file leaves the view unchanged, and any decode or rounding exception
        // is caught with no effect.
        if(file != null && file.exists()){
            String mLocalFilePath = file.getAbsolutePath();
            try {
                Bitmap mBitmap = ImageUtils.getBitmap(mLocalFilePath);
                mBitmap = com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(mBitmap, 500.0F);
                imView.setImageBitmap(mBitmap);
            }catch (Exception e){

            }
        }
    }


}
