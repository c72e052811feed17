/*
 * Shows a downloaded image through a thumbnail file stored next to it. The thumbnail is decoded if
 * it exists. Otherwise it is built from the full image with Tools.CompressImage(bm, 200, 150),
 * saved, and shown. Either way the image gets corner radius 5. A null result, a missing file, an
 * absent thumbnail location or an undecodable full image all show the no_image drawable.
 */
package com.renvora.sdny.myfensi;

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

	public DownLoadPic_topimg(Context context, String urlString, ImageView imView) {
		super(context, urlString, imView);
	}
	
	@Override
    protected void onPostExecute(File result) {
		
    	if(result != null){
    		// 如果已成功下载了 图片，则等同显示出来
    		if(result.exists() == true)
    		{
    			// The thumbnail name is derived from the download: a result named a.jpg looks up
    			// thum_a.jpg. A null lookup means there is no thumbnail location, so the
    			// placeholder is shown and nothing is saved.
    			File thumnal = Tools.getImageFileByName("thum_"+result.getName());
    			if(thumnal == null)
    			{
    				imView.setImageResource(R.drawable.no_image);
    				return;
    			}
    			
    			if(thumnal.exists() ||
    					thumnal.isDirectory())
    			{
    				Bitmap bm = BitmapFactory.decodeFile(thumnal.getAbsolutePath());
    				imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bm, 5));
    			}else
    			{
    				Bitmap bm = BitmapFactory.decodeFile(result.getAbsolutePath());
    				if(bm == null)
    				{
    					imView.setImageResource(R.drawable.no_image);
    					return;
    				}
        			// 需要缩略图
        			bm = Tools.CompressImage(bm, 200, 150);
        			// Saving the scaled copy lets later binds take the branch above and decode the
        			// small file directly, instead of rescaling the full image.
        			ImageUtils.saveBitmapTofile(bm, thumnal.getAbsolutePath());
        			imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bm, 5));
    			}
    		}
       	 	else
       	 		imView.setImageResource(R.drawable.no_image);
    	}
		else
			imView.setImageResource(R.drawable.no_image);
	}
}
