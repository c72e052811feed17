/*
 * Download task that takes the file delivered by DownLoadRollingPicTask, scales the image to 50 by
 * 50 dp, rounds it and shows it in place of a badge view and its text. It holds the two extra
 * views so onPostExecute can switch all three views together: the image is shown and the badge
 * hidden on success, and the reverse happens when no file came back. If the image cannot be
 * decoded, the bad file is deleted.
 */
package com.renvora.sdny.wodeshangquan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;

import java.io.File;

public class DownLoadPic_shangquantouxiang extends DownLoadRollingPicTask{
	private View yuanview;
	private TextView textView;


	public DownLoadPic_shangquantouxiang(Context context, String uri, ImageView img,View viewyuan,TextView text) {
		super(context, uri, img);
		this.yuanview=viewyuan;
		this.textView=text;
	}

	@Override
	protected void onPostExecute(File result) {

		// A non-null file that does not exist leaves all three views unchanged.
		if(result!=null){
			if(result.exists()){
				Bitmap mm=BitmapFactory.decodeFile(result.getAbsolutePath());
				float newWidth = Tools.dip2px(context, 50.0F);
				float newHeight = Tools.dip2px(context, 50.0F);
				Bitmap sss=Bitzoom(mm,newWidth,newHeight);
				// 根据bitmap 进行压缩到合适尺寸
				if (sss == null) {
					// 图片读取失败，删除由于一系列原因错存的文件
					result.delete();
				}else{
					imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(sss,1000));
					imView.setVisibility(View.VISIBLE);
					yuanview.setVisibility(View.GONE);
					textView.setVisibility(View.GONE);
				}
			}
		}else{
			imView.setVisibility(View.GONE);
			yuanview.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
		}

	}

	//获取位图缩放后的位图数据
	public  static Bitmap Bitzoom(Bitmap bitmap, float newWidth, float newHeight) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each scale factor is target over source, so the aspect ratio is not kept: a 200x100
		// source scaled to 150x150 gets factors 0.75 and 1.5.
		float scaleWidht = (newWidth) / width;
		float scaleHeight = (newHeight) / height;

		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbitmap;
	}
}
