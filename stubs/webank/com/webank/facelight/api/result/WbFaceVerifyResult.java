/*
 * Plain stand-in for the WeBank face-verification SDK's result, written from this app's callers
 * (TXFaceVerifyActivity reads isSuccess() and getError() and logs it as JSON).
 */
package com.webank.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }
}
