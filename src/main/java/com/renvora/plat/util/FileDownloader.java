/*
 * Downloads one file over HTTP into a directory, splitting it into byte ranges fetched by parallel
 * threads. The constructor makes a first GET to learn the size and the file name and throws if the
 * size is unknown. download then presizes the file, starts one thread per range, each writing
 * through its own RandomAccessFile, and waits for all of them. The shared atomic counter is
 * reported cumulatively to the listener.
 */
package com.renvora.plat.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件下载：构造时连接服务器取得文件大小与文件名，download 按线程数分段下载到 saveDir，
 * 并在下载过程中回调累计下载量。两者都在调用者的工作线程中执行。
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";
    private static final int TIMEOUT = 5 * 1000;

    private final String downloadUrl;
    private final int threadNum;
    private final File saveFile;
    private int fileSize = 0;
    /**
     * Atomic because every range thread adds to it; reset at the start of each download.
     */
    private final AtomicInteger downloadSize = new AtomicInteger(0);

    public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) throws Exception {
        this.downloadUrl = downloadUrl;
        this.threadNum = Math.max(1, threadNum);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setRequestMethod("GET");
        conn.connect();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("server no response: " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the length is missing or beyond int range, so such
            // files are rejected here.
            fileSize = conn.getContentLength();
            if (fileSize <= 0) {
                throw new RuntimeException("unknown file size");
            }
            saveFile = new File(saveDir, getFileName(conn));
        } finally {
            conn.disconnect();
        }
    }

    private String getFileName(HttpURLConnection conn) {
        String disposition = conn.getHeaderField("Content-Disposition");
        if (disposition != null) {
            // Takes the filename parameter, quoted or not, up to a quote or semicolon;
            // filename="a.pdf" gives a.pdf.
            Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
            if (m.find()) {
                return safeName(Uri.decode(m.group(1)));
            }
        }
        // Otherwise the last path segment of the URL, with any query string cut off.
        String name = Uri.decode(downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        return safeName(name);
    }

    private String safeName(String name) {
        // Keeps only the text after the last slash or backslash, so the file stays directly in
        // saveDir; a blank, "." or ".." name falls back to Tools.getFileCurrDateStr.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return StringUtils.isBlank(name) || ".".equals(name) || "..".equals(name) ? Tools.getFileCurrDateStr() : name;
    }

    public int getFileSize() {
        return fileSize;
    }

    public File getFile() {
        return saveFile;
    }

    /**
     * 下载文件，返回已下载的字节数；任一段失败时抛出异常
     */
    public int download(final DownloadProgressListener listener) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(saveFile, "rw")) {
            // Sizing the file first lets each thread seek to its own offset and write
            // independently.
            raf.setLength(fileSize);
        }
        downloadSize.set(0);
        // Ceiling division: 10 bytes over 3 threads gives block 4 and ranges 0-3, 4-7 and 8-9.
        final int block = (fileSize + threadNum - 1) / threadNum;
        final Exception[] error = new Exception[1];
        Thread[] threads = new Thread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            final int start = i * block;
            final int end = Math.min(fileSize, start + block) - 1;
            threads[i] = new Thread(() -> {
                try {
                    // With more threads than bytes a range can be empty: 2 bytes over 3 threads
                    // gives the third thread start 2, end 1.
                    if (start <= end) {
                        downloadRange(start, end, listener);
                    }
                } catch (Exception e) {
                    synchronized (error) {
                        // Only one failure is kept, the last one stored; the other threads still
                        // run to the end before it is thrown.
                        error[0] = e;
                    }
                }
            });
            threads[i].start();
        }
        for (Thread t : threads) {
            t.join();
        }
        if (error[0] != null) {
            LogUtil.e(TAG, error[0].getMessage());
            throw error[0];
        }
        return downloadSize.get();
    }

    private void downloadRange(int start, int end, DownloadProgressListener listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        try (InputStream is = conn.getInputStream();
             RandomAccessFile raf = new RandomAccessFile(saveFile, "rw")) {
            int code = conn.getResponseCode();
            int skip = 0;
            if (code == HttpURLConnection.HTTP_OK) {
                // 服务器不支持分段时返回整个文件，跳过本段之前的内容
                skip = start;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new RuntimeException("download failed: " + code);
            }
            raf.seek(start);
            byte[] buffer = new byte[8192];
            int remaining = end - start + 1;
            int len;
            while (remaining > 0 && (len = is.read(buffer)) != -1) {
                int off = 0;
                if (skip > 0) {
                    off = Math.min(skip, len);
                    skip -= off;
                }
                // Caps the write at what the range still needs, so a full-file reply stops after
                // this range.
                int n = Math.min(len - off, remaining);
                if (n > 0) {
                    raf.write(buffer, off, n);
                    remaining -= n;
                    // The listener is called on the range threads with the total over all threads.
                    int total = downloadSize.addAndGet(n);
                    if (listener != null) {
                        listener.onDownloadSize(total);
                    }
                }
            }
            if (remaining > 0) {
                // A stream that ends early fails the range and thus the whole download.
                throw new RuntimeException("download incomplete");
            }
        } finally {
            conn.disconnect();
        }
    }
}
