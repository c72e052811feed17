// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Reads and writes a whole text file (UTF-8). Only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile2String(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content with content; false when it cannot be written. */
    public static boolean writeFileFromString(String filePath, String content) {
        if (filePath == null || content == null || !FileUtils.createOrExistsFile(filePath)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(filePath, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
