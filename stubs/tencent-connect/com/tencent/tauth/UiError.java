/*
 * Plain stand-in for the QQ connect SDK's error value, written from this app's callers.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "UiError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
