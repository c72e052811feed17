package com.renvora.saomiao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.renvora.plat.util.PrintUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    /**
     * 保存图片
     *
     * @param src    源图片
     * @param file   要保存到的文件
     * @param format 格式
     * @return {@code true}: 成功<br>{@code false}: 失败
     */
    public static boolean save(Bitmap src, String file, Bitmap.CompressFormat format) {
        return save(src, FileUtils.getFileByPath(file), format, false);
    }

    /**
     * 保存图片
     *
     * @param src    源图片
     * @param file   要保存到的文件
     * @param format 格式
     * @return {@code true}: 成功<br>{@code false}: 失败
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        return save(src, file, format, false);
    }

    /**
     * 保存图片
     *
     * @param src       源图片
     * @param file      要保存到的文件
     * @param format    格式
     * @param recycle   是否回收
     * @return {@code true}: 成功<br>{@code false}: 失败
     */
    public static boolean save(Bitmap src, String file, Bitmap.CompressFormat format, boolean recycle) {
        return save(src, FileUtils.getFileByPath(file), format, recycle);
    }

    /**
     * 保存图片
     *
     * @param src       源图片
     * @param file      要保存到的文件
     * @param format    格式
     * @param recycle   是否回收
     * @return {@code true}: 成功<br>{@code false}: 失败
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        // Returns false without writing when the bitmap is null or zero-sized, or the file cannot
        // be created.
        if (isEmptyBitmap(src) || !FileUtils.createOrExistsFile(file)) return false;
        System.out.println(src.getWidth() + ", " + src.getHeight());
        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 matters only for lossy formats; PNG ignores it.
            ret = src.compress(format, 100, os);
            // Recycling happens only after compress has written the pixels; the caller must not
            // use src afterwards.
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        } finally {
            // The stream is closed even when compress throws.
            FileUtils.closeIO(os);
        }
        return ret;
    }

    /**
     * 是否是空的bitmap
     *
     * @param src 源图片
     * @return {@code true}: 是<br>{@code false}: 不是
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }


    /**
     * 对相机预览的数据进行转换，转换为bitmap
     */
    public static Bitmap getBitmapFromByte(byte[] temp, int previewSizeWidth, int previewSizeHeight) {
        // temp must hold an NV21 frame of width*height*3/2 bytes; for example, 640x480 needs
        // 460800 bytes.
        YuvImage image = new YuvImage(temp, ImageFormat.NV21, previewSizeWidth, previewSizeHeight, null);
        // Sized to the raw frame, which a JPEG of it normally fits within, so the buffer rarely
        // needs to grow.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(temp.length);
        // Encodes the full frame and returns null if JPEG encoding fails.
        if (!image.compressToJpeg(new Rect(0, 0, previewSizeWidth, previewSizeHeight), 100, stream)) {
            return null;
        }
        byte[] jpegBytes = stream.toByteArray();
        return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
    }
}
