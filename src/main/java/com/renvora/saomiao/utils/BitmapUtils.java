/*
 * Converts bitmaps to and from Base64 text, and decodes image files at a reduced resolution.
 * bitmapToBase64 writes the bitmap as full-quality JPEG bytes and then encodes them as one-line
 * Base64, and base64ToBitmap reverses that. compressBmpbyFile reads only the file's dimensions
 * first, then decodes the pixels with a sample size chosen from the requested bounds.
 */
package com.renvora.saomiao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.renvora.plat.util.PrintUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * bitmap 和 base64 互相转换
 */
public class BitmapUtils {
    /**
     * bitmap转为base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so any
                // transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP keeps the whole output on one line with no line breaks.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                PrintUtils.printStackTrace(e);
            }
        }
        // Null when the bitmap is null or writing the stream throws.
        return result;
    }

    //分辨率压缩照片
    public static Bitmap compressBmpbyFile(File file,int width, int height) {
        Bitmap bitmap = null;
        try {
            if (file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // This bounds-only pass fills outWidth and outHeight without allocating any
                // pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                int heightRatio = 1;
                int widthRatio = 1;
                int realHeight = opts.outHeight;
                int realWidth = opts.outWidth;
                if (realHeight > height || realWidth > width) {
                    heightRatio = Math.round((float) realHeight / (float) height);
                    // Example: a 1000x3000 file with 800x800 bounds gives a width ratio of
                    // round(1.25)=1 and a height ratio of round(3.75)=4. A side far below its
                    // bound can round to 0, which the decoder treats like 1.
                    widthRatio = Math.round((float) realWidth / (float) width);
                }
                // The smaller ratio is used, so the decoded image can stay larger than one bound;
                // the example above gives a sample size of 1.
                opts.inSampleSize = heightRatio < widthRatio ? heightRatio
                        : widthRatio;
                opts.inJustDecodeBounds = false;
                // The second pass decodes the real pixels; a missing file or a decode error leaves
                // the result null.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            }
        } catch (Exception r) {
            //解码失败时返回 null
        }
        return bitmap;
    }


    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws on malformed input, and decodeByteArray returns null when the bytes
        // are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
