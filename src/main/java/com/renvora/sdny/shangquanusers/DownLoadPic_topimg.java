/*
 * Shows a downloaded avatar once the inherited download task finishes, preferring a cached
 * thumbnail whose name adds a "thum_" prefix to the downloaded file's name. A null or missing
 * download, or no thumbnail location, shows the no_image drawable. Otherwise the 200 by 150
 * thumbnail is created on first use, saved and shown with rounded corners.
 */
package com.renvora.sdny.shangquanusers;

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

	public DownLoadPic_topimg(Context context,String route,ImageView imageview) {
		super(context,route,imageview);
	}
	
	@Override
	protected void onPostExecute(File result) {
		if(null==result){
			imView.setImageResource(R.drawable.no_image);
		}else{
			if(result.exists()==false){
				imView.setImageResource(R.drawable.no_image);
			}else{
				//尝试获取thum_filename
				File thumb = Tools.getImageFileByName("thum_"+result.getName());
				if(null==thumb){
					imView.setImageResource(R.drawable.no_image);	
					return;
				}
				// A thumbnail is built only when neither a file nor a directory exists at that
				// path; the original is decoded, compressed once and saved, so later calls for the
				// same image take the else branch.
				if(thumb.exists()==false&&thumb.isDirectory()==false){//缩略图不存在
					Bitmap compress = Tools.CompressImage(BitmapFactory.decodeFile(result.getAbsolutePath()),200,150);
					ImageUtils.saveBitmapTofile(compress, thumb.getAbsolutePath());
					imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(compress,5.f));
				}else{//缩略图已存在
					//加载缩略图
					Bitmap bitmap = BitmapFactory.decodeFile(thumb.getAbsolutePath());
					imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap,5.f));
				}
			}
		}
		
	}

}
