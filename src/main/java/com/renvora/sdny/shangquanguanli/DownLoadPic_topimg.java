/*
 * Shows a downloaded picture in the task's image view as a rounded-corner bitmap, preferring a
 * cached thumbnail file. A missing download, or a thumbnail path that cannot be resolved, shows
 * the default image instead.
 */
package com.renvora.sdny.shangquanguanli;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.File;

public class DownLoadPic_topimg extends DownLoadRollingPicTask{
	public DownLoadPic_topimg(Context context, String URL, ImageView view) {
		super(context, URL, view);
	}
	
	@Override
	protected void onPostExecute(File picFile) {
		if(picFile!=null){
			if (picFile.exists()) {
				File _File = null;
				// The thumbnail is looked up by prefixing the download's name, so "a.jpg" maps to
				// "thum_a.jpg".
				_File = Tools.getImageFileByName("thum_" + picFile.getName());
				if(_File==null){
					imView.setImageResource(R.drawable.huanxin_default_image);
					return;
				}
				if (_File.exists() || _File.isDirectory()) {
					Bitmap bitMap = BitmapFactory.decodeFile(_File.getAbsolutePath());
					imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitMap, 300));
				} else {
					// No thumbnail exists yet, so the full picture is shrunk to 200 by 200 and
					// saved under the thumbnail path, where later calls decode it directly, and
					// then it is shown.
					Bitmap bp = Tools.CompressImage(BitmapFactory.decodeFile(picFile.getAbsolutePath()),200,200);
					ImageUtils.saveBitmapTofile(bp, _File.getAbsolutePath());
					imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bp, 300));
				}
			} else {
				imView.setImageResource(R.drawable.huanxin_default_image);
			}
		}else{
			imView.setImageResource(R.drawable.huanxin_default_image);
		}
	}
}
