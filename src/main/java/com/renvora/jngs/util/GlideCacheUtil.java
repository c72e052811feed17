package com.renvora.jngs.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's picture caches (memory and disk).
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil inst = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return inst;
    }

    /**
     * Clears the memory cache (main thread only) and the disk cache (on a worker thread when
     * called from the main thread, since Glide forbids it there).
     */
    public void clearImageAllCache(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }
}
