/*
 * Shows a downloaded picture in the task's ImageView as a thumbnail with corner value 5.0f, or the
 * no_image drawable when there is nothing to show. A thumbnail named "thum_" plus the download's
 * file name is reused when it exists. Otherwise one is made from the full image and saved under
 * that name.
 */
package com.renvora.sdny.shangquansousuo;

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

	public DownLoadPic_topimg(Context context, String picName,
			ImageView imageView) {
		super(context, picName, imageView);
	}

	@Override
	protected void onPostExecute(File file) {
		File thumbFile;
		if (file != null) {
			if (file.exists()) {
				thumbFile = Tools.getImageFileByName("thum_"
						+ file.getName());
				// A null thumbnail lookup, a null download and a missing download file all end in
				// no_image.
				if (null == thumbFile) {
					imView.setImageResource(R.drawable.no_image);
				} else {
					if (thumbFile.exists() || thumbFile.isDirectory()) {
						Bitmap bitmapSmall = BitmapFactory
								.decodeFile(thumbFile.getAbsolutePath());
						imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(
								bitmapSmall, 5.0f));
					} else {
						// No cached thumbnail yet: compress the downloaded image and save it
						Bitmap bitmap = android.graphics.BitmapFactory
								.decodeFile(file.getAbsolutePath());
						// For a download named a.jpg the thumbnail is thum_a.jpg. It is built by
						// passing 200 and 150 to CompressImage and written to the path that the
						// exists check above tests on the next call.
						Bitmap bitmapSmall = Tools.CompressImage(bitmap, 200,
								150);
						ImageUtils.saveBitmapTofile(bitmapSmall,
								thumbFile.getAbsolutePath());
						imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(
								bitmapSmall, 5.0f));
					}
				}
			} else {
				imView.setImageResource(R.drawable.no_image);
			}
		} else {
			imView.setImageResource(R.drawable.no_image);
		}

	}

}
