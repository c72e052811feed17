package com.renvora.jngs.util;

import java.io.File;

/**
 * File and folder removal for clearing the cache.
 */
public class FileSizeUtil {

    /**
     * Deletes a file, or a folder with everything in it. Missing files are skipped.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
