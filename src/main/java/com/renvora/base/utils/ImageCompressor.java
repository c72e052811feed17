/*
 * Shrinks an image file into a JPEG at a destination path. It first reads only the image bounds to
 * pick a power-of-two sample size near 1280 px, then decodes the pixels. It re-encodes at falling
 * quality until the output fits the size limit or quality runs out. Any exception makes the method
 * return false.
 */
package com.renvora.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressor {

    //路径,保存路径，逐步降低质量直到不大于目标大小(KB)或质量降到最低，出错时返回false
    public static boolean compressToTargetSize(String srcPath, String dstPath, final int maxSizeKb) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, which
            // is all calculateInSampleSize needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);

            // 调整比例至1280
            int inSampleSize = calculateInSampleSize(options, 1280, 1280);
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

            // 压缩图片
            int quality = 90;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality steps 90, 85, down to 5, dropping by 5 each pass. After the pass at 5 it
            // reaches 0 and the loop ends, so the output may still exceed maxSizeKb. Size is
            // compared in whole KB by integer division, so 1535 bytes counts as 1 KB.
            do {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 5;
            } while (baos.size() / 1024 > maxSizeKb && quality > 0);

            // 保存压缩后的图片
            File file = new File(dstPath);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baos.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }
            } finally {
                // The bitmap is recycled even if opening or writing the file throws.
                bitmap.recycle();
            }
            baos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles the sample size while both halved dimensions, divided by it, stay at least
            // the requested size. For a 4000x3000 image the halves are 2000x1500. A size of 1
            // passes, then 2 gives 750 < 1280 for height, so the result is 2 and the image decodes
            // to 2000x1500.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
