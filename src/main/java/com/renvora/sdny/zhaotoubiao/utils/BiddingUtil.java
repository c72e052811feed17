/*
 * Encodes a Bitmap as PNG in memory, writes those bytes to a fixed temp.png in the application
 * work directory and returns that File.
 */
package com.renvora.sdny.zhaotoubiao.utils;

import android.graphics.Bitmap;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BiddingUtil {
    private BiddingUtil(){

    }

    /**
     * Each call deletes and rewrites the same temp.png, so a File returned earlier now holds the
     * newest image. Exceptions are only logged and the File is still returned, so it may be
     * missing or only partly written.
     */
    public static File getFile(Bitmap bitmap)
    {
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. The whole encoded image is held in
        // memory before any of it is written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
        File file = new File(Tools.getApplicationWorkDirectory()
                .getAbsolutePath() + "/temp.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream outPutFile = new FileOutputStream(file);
            try {
                InputStream streamCameraPic = new ByteArrayInputStream(
                        outstr.toByteArray());
                // Copies in 100 KB chunks. The finally block closes the file stream even when a
                // write throws.
                byte[] temp = new byte[100 * 1024];
                int i = 0;
                while ((i = streamCameraPic.read(temp)) != -1) {
                    outPutFile.write(temp, 0, i);
                }
            } finally {
                outPutFile.close();
            }
        } catch (Exception exp) {
            PrintUtils.printStackTrace(exp);
        }
        return file;
    }

}
