/*
 * Shows a downloaded picture in the task's image view as a rounded thumbnail once the background
 * download finishes. onPostExecute receives the downloaded file on the UI thread and looks for a
 * cached thumbnail named after it. The first time, it builds and saves that thumbnail from the
 * full image; after that, it decodes the saved one. A null or missing file, or a thumbnail path
 * that cannot be resolved, puts the placeholder drawable in the view instead.
 */
package com.renvora.sdny.myguanzhuuser;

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
	
	public DownLoadPic_topimg(Context context, String url, ImageView imView) {
		super(context, url, imView);
	}
	
	@Override
	protected void onPostExecute(File file) { // 异步完毕后,变更UI
		if (file != null) {
			if (file.exists()) {
				Bitmap resultMap = null;
				// The thumbnail takes the source file's name with a "thum_" prefix, so each
				// downloaded file maps to one cached thumbnail.
				File thumf = Tools.getImageFileByName("thum_" + file.getName());
				if (thumf == null) {
					imView.setImageResource(R.drawable.no_image);
					return;
				}
				Bitmap tempBit = null;
				if (!thumf.exists() && !thumf.isDirectory()) {
					// 如果缩略图不存在，则使用原文件压缩后保存为缩略图
					tempBit = BitmapFactory.decodeFile(file.getAbsolutePath());
					tempBit = Tools.CompressImage(tempBit, 200, 150);
					ImageUtils.saveBitmapTofile(tempBit, thumf.getAbsolutePath());
					// Corners are rounded after the save, so the cached file keeps square corners
					// and every later load re-applies the 5-pixel rounding.
					tempBit = ImageUtils.getRoundedCornerBitmap(tempBit, 5);
					
					resultMap = tempBit;
				}
				else {
					tempBit = BitmapFactory.decodeFile(thumf.getAbsolutePath());
					tempBit = ImageUtils.getRoundedCornerBitmap(tempBit, 5);
					resultMap = tempBit;
				}
				imView.setImageBitmap(resultMap);
				
			}
			else {
				imView.setImageResource(R.drawable.no_image);
			}
		}
		else {
			imView.setImageResource(R.drawable.no_image);
		}
	}
}
