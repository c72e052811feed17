/*
 * Plain stand-in for the Baidu location SDK's listener, written from this app's callers
 * (Weizhiservice).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
