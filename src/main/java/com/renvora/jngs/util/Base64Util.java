/*
 * Converts a Bitmap to Base64 text by compressing it to JPEG at quality 100, and converts such
 * text back to a Bitmap. gcBitmap releases a bitmap's pixel memory once it is no longer needed.
 */
package com.renvora.jngs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.renvora.plat.util.PrintUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {

    public static void gcBitmap(Bitmap bitmap) {
        //判断bitmap是否已经释放
        //Bitmap.isRecycled()该方法返回一个boolean 类型，true代表已经释放，false表示没有释放
        if (bitmap != null && !bitmap.isRecycled()) {
            //释放图片占用的资源
            bitmap.recycle();
            // Runs only for a live bitmap, so calling it again on an already recycled or null
            // bitmap does nothing.
            System.gc();
        }
    }

    /**将bitmap转为base64*/
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparency is lost in the round trip through
                // base64ToBitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // compressed bytes afterwards.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks, and the decoder below uses the
                // same flag.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                PrintUtils.printStackTrace(e);
            }
        }
        // Null when the bitmap is null or an IOException occurred.
        return result;
    }

    /**将base64转为bitmap*/
    public static Bitmap base64ToBitmap(String base64Data) {
        // Malformed Base64 throws IllegalArgumentException; bytes that are not an image make
        // decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
