/*
 * Decodes a downloaded image file at a size near the screen width and sets it as the background of
 * the given RelativeLayout, not of the ImageView handed to the parent task. A bounds-only decode
 * first reads the dimensions. A sample size is derived from them, and a second decode then loads
 * the pixels.
 */
package com.renvora.jngs.xiuxiu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_xiuxiubeijing extends DownLoadRollingPicTask {

	private RelativeLayout beijing_r;
	public  DownLoadPic_xiuxiubeijing(Context context, String uriString, ImageView imView, RelativeLayout beijing_r){
    	super(context, uriString, imView);
    	this.beijing_r=beijing_r;
    	}

    @Override
    protected void onPostExecute(File result) {
        if (result != null&&result.exists()) {
    		final BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inJustDecodeBounds = true;
    		BitmapFactory.decodeFile(result.getAbsolutePath(),options);
    		int height = options.outHeight;
    		int width = options.outWidth;
    		
    		double dw=width/(Const.screenwidth*1.0);
    		int dh=Const.screenwidth;
    		
    		// hi is the height after scaling the image to Const.screenwidth with its aspect ratio
    		// kept, so both ratios below come out near width/screenwidth. Example: a 2160x3840
    		// image on a 1080-wide screen gives dw 2.0, hi 1920 and a sample size of 2; an image
    		// no wider than the screen keeps a rate of 1.
    		int hi = (int) (height/dw);
    		int wi=dh;
    		
			int iSampleRate = 1;
			if (height > hi || width > wi) {
				final int iHeightSampleRate = Math.round((float) height / (float) hi);
				final int iWidthSampleRate = Math.round((float) width / (float) wi);
				iSampleRate = iHeightSampleRate < iWidthSampleRate ? iHeightSampleRate: iWidthSampleRate;
			}
			options.inSampleSize = iSampleRate;
			options.inJustDecodeBounds = false;
    		Bitmap bt = BitmapFactory.decodeFile(result.getAbsolutePath(),
    				options);
        	BitmapDrawable dw1= new BitmapDrawable(bt);
        	beijing_r.setBackgroundDrawable(dw1);
        	}
    	}
}
