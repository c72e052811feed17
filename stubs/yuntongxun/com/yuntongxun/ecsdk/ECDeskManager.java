/*
 * Plain stand-in for the Yuntongxun IM SDK's customer-desk manager, written from this app's
 * callers, which only hand it on (SDKCoreHelper.getECDeskManager).
 */
package com.yuntongxun.ecsdk;

public class ECDeskManager {
    ECDeskManager() {
    }
}
