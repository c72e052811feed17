/*
 * Callbacks for an image download: a decoded Bitmap, a saved File, or failure.
 */
package com.renvora.workflow.wodeqianpi;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片下载回调
 */
public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
