/*
 * Overrides the download task's completion step to decode the downloaded file into the image view;
 * a file that cannot be decoded is deleted instead, so a damaged local copy is not kept.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_tjgpwz extends DownLoadRollingPicTask {
	public DownLoadPic_tjgpwz(Context ctx, String url, ImageView img) {
		super(ctx, url, img);
	}
	
	@Override
	protected void onPostExecute(File result) {
		// A null result means no file was obtained, and the image view is left as it was.
		if(result != null){
			Bitmap bitmap =ImageUtils.getBitmap(result.getAbsolutePath());
			if (bitmap != null){
				this.imView.setImageBitmap(bitmap);
			}else{//如果本地有一张文件损坏，图片不能正确读取的情况
				result.delete();
			}
		}
	}
}
