/*
 * Small stand-in for the Tiny image compression library's file callback, written from this app's
 * callers: told on the main thread whether compressing worked and where the smaller file is.
 */
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
