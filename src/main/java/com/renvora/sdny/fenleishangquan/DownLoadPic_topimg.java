/*
 * Shows a small rounded thumbnail of a downloaded picture in imView once the inherited download
 * task finishes. The thumbnail file is named "thum_" plus the download's name. On first use it is
 * built by passing the decoded download through Tools.CompressImage with 200 and 150, then saved.
 * Later calls decode the saved copy instead. Either way the bitmap goes through
 * getRoundedCornerBitmap with 5.0F. A null or missing download, a null thumbnail path, or a null
 * compressed bitmap shows the no_image drawable instead.
 */
package com.renvora.sdny.fenleishangquan;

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
    public DownLoadPic_topimg(Context context, String imgUrl,
                              ImageView imageView) {
        super(context, imgUrl, imageView);
    }

    @Override
    protected void onPostExecute(File result) {

        File imageFile = null;
        Bitmap bitmap = null;
        if (result != null) {
            if (result.exists()) {
                // For example, a download named a.jpg looks for a cached thumbnail named
                // thum_a.jpg.
                imageFile = Tools.getImageFileByName("thum_" + result.getName());

                if (imageFile == null) {
                    imView.setImageResource(R.drawable.no_image);
                    return;
                }

                // A thumbnail is built only when nothing exists at that path; an existing file
                // means an earlier call already saved it.
                if (!imageFile.exists() && !imageFile.isDirectory()) {
                    bitmap = Tools.CompressImage(
                            BitmapFactory.decodeFile(result.getAbsolutePath()),
                            200, 150);
                    // Returning here stops before anything is written, so no thumbnail file is
                    // created for this picture.
                    if (bitmap == null) {
                        imView.setImageResource(R.drawable.no_image);
                        return;
                    }

                    ImageUtils.saveBitmapTofile(bitmap,
                            imageFile.getAbsolutePath()
                    );
                    imView.setImageBitmap(ImageUtils
                            .getRoundedCornerBitmap(bitmap, 5.0F));
                } else {
                    // Reusing the saved thumbnail avoids decoding and compressing the full
                    // download again.
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    imView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(
                            bitmap, 5.0F));
                }
            } else {
                imView.setImageResource(R.drawable.no_image);
            }
        } else {
            imView.setImageResource(R.drawable.no_image);
        }
    }
}
