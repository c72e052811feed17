package com.renvora.jngs.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File helpers: content URIs for handing files to other apps, sizes, suffixes and the icon of a
 * file type.
 */
public class FileUtil {

    /**
     * The picture that the OCR camera writes and the card screen reads back.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * A URI that another app (camera, viewer) may use for the file: a FileProvider URI
     * (authority package name + ".provider") from Android 7 on, a file URI before.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Size in bytes of a file, or of all files under a folder.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.isDirectory()) {
            File[] list = f.listFiles();
            if (list != null) {
                for (File c : list) {
                    size += getFileSize(c);
                }
            }
        } else if (f.exists()) {
            size = f.length();
        }
        return size;
    }

    /**
     * A byte count as B, KB, MB or GB with up to two decimals.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * The part of a file name after its last dot, lower case; "" when there is none.
     */
    public static String getFileSuffix(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        if (dot < 0 || dot == filename.length() - 1) {
            return "";
        }
        return filename.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 1 for a picture suffix (the file itself is shown), else the drawable id of the file's icon.
     */
    public static int getDocTypes(String suffix) {
        String s = suffix == null ? "" : suffix.toLowerCase(Locale.ROOT);
        switch (s) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return 1;
            default:
                return R.drawable.ico_other;
        }
    }

    /**
     * Makes (if needed) the folder of the given path under the app's work folder and returns it.
     */
    public static File newAddfile(String path) {
        File dir = new File(Tools.getApplicationWorkDirectory(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
