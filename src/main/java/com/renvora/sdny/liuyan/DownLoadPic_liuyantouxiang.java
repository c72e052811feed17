/*
 * Finishes the inherited download task for an avatar image. It decodes the saved file, caches the
 * plain bitmap under its URL, and shows a copy with corner radius 15 in the target view.
 */
package com.renvora.sdny.liuyan;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_liuyantouxiang extends DownLoadRollingPicTask {

	private ImageLoader imageLoader;

	public DownLoadPic_liuyantouxiang(Context context, ImageLoader imageLoader, String url, ImageView imageView) {
		super(context, url, imageView);
		this.imageLoader = imageLoader;
	}

	@Override
	protected void onPostExecute(File result) {
		if (result != null) {
			Bitmap bitmap = ImageUtils.getBitmap(result.getAbsolutePath());
			if (bitmap != null) {
				// The unrounded bitmap is cached, so code that reads the cache rounds it again, as
				// the adapter does on a cache hit.
				imageLoader.addBitmapToMemoryCache(urlString, bitmap);
				imView.setImageBitmap(com.renvora.plat.util.ImageUtils.getRoundedCornerBitmap(bitmap, 15.0F));
			} else {
				// A file that will not decode is deleted, and the view keeps whatever it showed
				// before.
				result.delete();
			}
		}
	}

}
