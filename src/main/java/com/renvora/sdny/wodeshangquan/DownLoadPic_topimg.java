/*
 * Shows a downloaded image as a rounded thumbnail. It keeps a copy compressed through
 * Tools.CompressImage under the name "thum_" plus the file name, so later loads decode that saved
 * copy instead of the full file. A null or missing download, a null thumbnail path and a failed
 * compress all show the no_image drawable.
 */
package com.renvora.sdny.wodeshangquan;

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
	public DownLoadPic_topimg(Context context, String uri, ImageView img) {
		super(context, uri, img);
	}

	@Override
	protected void onPostExecute(File result) {

		if(result!=null){
			if(result.exists()){
				File mm=Tools.getImageFileByName("thum_"+result.getName());
				if (mm==null){
					imView.setImageResource(R.drawable.no_image);
					return;
				}
				// The thumbnail is built and saved only when nothing, neither file nor directory,
				// exists at that path; otherwise the saved copy is decoded.
				if (!mm.exists() && !mm.isDirectory()) {
					Bitmap sss = Tools.CompressImage(BitmapFactory.decodeFile(result.getAbsolutePath()), 200, 200);
					if (sss == null) {
						imView.setImageResource(R.drawable.no_image);
						return;
					}
					ImageUtils.saveBitmapTofile(sss, mm.getAbsolutePath());
					Bitmap newBitmap = ImageUtils.getRoundedCornerBitmap(sss, 300);
					imView.setImageBitmap(newBitmap);
				}else{
					Bitmap newBitmap=BitmapFactory.decodeFile(mm.getAbsolutePath());
					newBitmap = ImageUtils.getRoundedCornerBitmap(newBitmap, 300);
					imView.setImageBitmap(newBitmap);
				}

			}else{
				imView.setImageResource(R.drawable.no_image);

			}
		}else{
			imView.setImageResource(R.drawable.no_image);
		}

	}
}
