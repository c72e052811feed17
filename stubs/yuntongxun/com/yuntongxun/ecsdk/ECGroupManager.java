/*
 * Plain stand-in for the Yuntongxun IM SDK's group manager, written from this app's callers,
 * which only hand it on (SDKCoreHelper.getECGroupManager).
 */
package com.yuntongxun.ecsdk;

public class ECGroupManager {
    ECGroupManager() {
    }
}
