/*
 * Once the inherited download task delivers a file, decodes it downsampled according to
 * Const.screenwidth and shows it in the task's image view. Bounds are read first without
 * allocating pixels, then the file is decoded with the chosen sample size; a null or missing file
 * leaves the view unchanged.
 */
package com.renvora.sdny.shangquandongtai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

public class DownLoadPic_yuantu extends DownLoadRollingPicTask {

    public DownLoadPic_yuantu(Context context, String cacheKey, ImageView image) {
        super(context, cacheKey, image);

    }


    @Override
    protected void onPostExecute(File file) {
        if (file != null && file.exists()) {


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int heightRatio = 1;
            int widthRatio = 1;
            int inSampleSize = 1;//表示不缩放


            int outHeight = options.outHeight;
            int outWidth = options.outWidth;

            // screenWidth becomes the image height scaled to a Const.screenwidth-wide display, so
            // the test below holds just when the image is wider than Const.screenwidth: 2160x3000
            // on 1080 gives ratio 2.0 and 1500.
            double yuan_bili_width = (double) outWidth / Const.screenwidth;
            int screenHeight = Const.screenwidth;
            int screenWidth =(int) ((double)outHeight/yuan_bili_width) ;



            if (outHeight > screenWidth || outWidth > screenHeight) {
                //存储缩放比例
                /**
                 如果高度很高的照片，如：宽：800，高：1116；要缩放的大小：宽：200px，高：200px；
                 这么看的话，好像高度的缩放比例大，小图片在如果按照高度的比例缩放，宽就不够了
                 所以，一定要选择缩放比例小的。所以选宽的缩放比例进行缩放
                 */
                heightRatio = Math.round((float) outHeight / (float) screenWidth);
                widthRatio = Math.round((float) outWidth / (float) screenHeight);


                // Both ratios round to about the same width ratio; keeping the smaller gives 2 for
                // that example, halving each side.
                inSampleSize = heightRatio >= widthRatio ? widthRatio : heightRatio;
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            imView.setImageBitmap(bm);
            imView.setTag("1");
        }
    }


}
