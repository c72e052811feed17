package com.renvora.jngs.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app-wide memory cache of downloaded pictures, keyed by their URL (or path). It holds up to an
 * eighth of the VM's memory and drops the least recently used pictures first.
 */
public class ImageLoader {

    private static ImageLoader mImageLoader;

    private LruCache<String, Bitmap> mMemoryCache;

    private ImageLoader() {
        // Counted in KB, so that a heap above 2 GB does not overflow an int.
        int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemoryKb / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader();
        }
        return mImageLoader;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        if (key == null) {
            return null;
        }
        return mMemoryCache.get(key);
    }
}
