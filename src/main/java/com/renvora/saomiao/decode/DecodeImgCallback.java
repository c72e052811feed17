/*
 * Reports an image decode outcome: either a ZXing Result or a failure.
 */
package com.renvora.saomiao.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    public void onImageDecodeSuccess(Result result);
    public void onImageDecodeFailed();
}
