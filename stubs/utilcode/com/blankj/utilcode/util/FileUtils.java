// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /** True when the file exists afterwards (made with its parent folders when missing). */
    public static boolean createOrExistsFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** The total size of the files under dirPath, as text such as "1.25MB"; "" when it is no folder. */
    public static String getDirSize(String dirPath) {
        File dir = dirPath == null ? null : new File(dirPath);
        if (dir == null || !dir.isDirectory()) {
            return "";
        }
        return byte2FitMemorySize(sizeOf(dir));
    }

    private static long sizeOf(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? sizeOf(file) : file.length();
            }
        }
        return size;
    }

    private static String byte2FitMemorySize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024d);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / (1024d * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", bytes / (1024d * 1024 * 1024));
    }
}
