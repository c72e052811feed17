/*
 * Plain stand-in for the Yuntongxun IM SDK's device types, written from this app's callers
 * (YuntxNotifyReceiver.showToast).
 */
package com.yuntongxun.ecsdk;

public enum ECDeviceType {
    ANDROID_PHONE, ANDROID_PAD, IPHONE, IPAD, PC, WEB, UN_KNOW
}
