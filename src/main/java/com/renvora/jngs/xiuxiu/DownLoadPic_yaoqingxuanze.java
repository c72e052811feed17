/*
 * Turns a downloaded file into a bitmap and caches the full bitmap in the supplied ImageLoader
 * under urlString. It then shows a copy with corners rounded at radius 15 in the ImageView. A file
 * that fails to decode is deleted and nothing is shown.
 */
package com.renvora.jngs.xiuxiu;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_yaoqingxuanze extends DownLoadRollingPicTask {
	private ImageLoader  imageLoader ;
    public  DownLoadPic_yaoqingxuanze(Context context,ImageLoader imageLoader,
                                      String uriString, ImageView imView){
    	super(context, uriString, imView);
    	this.imageLoader=imageLoader;
    	}

    @Override
    protected void onPostExecute( File result ) {
        if (result != null) {
			Bitmap resultBitmap = ImageUtils.getBitmap(result.getAbsolutePath());
			if (resultBitmap == null) {
				result.delete();
			} else {
				//收到信息后，向列表项的图片视图中加入图片。
				imageLoader.addBitmapToMemoryCache(urlString, resultBitmap);
				Bitmap headbt=com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(resultBitmap, 15.0f);
				imView.setImageBitmap(headbt);
			}
        }
    	}
}
