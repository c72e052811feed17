/*
 * Small stand-in for the Tiny image compression library's batch callback, written from this
 * app's callers: told on the main thread whether compressing all images worked and where the
 * smaller files are, in the order of the sources.
 */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
