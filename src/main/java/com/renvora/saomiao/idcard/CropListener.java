/*
 * Callback that receives the cropped Bitmap once cropping finishes.
 */
package com.renvora.saomiao.idcard;

import android.graphics.Bitmap;

public interface CropListener {
    /**
     * 完成裁剪
     */
    void onFinish(Bitmap bitmap);
}
