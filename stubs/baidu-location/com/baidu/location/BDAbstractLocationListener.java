/*
 * Plain stand-in for the Baidu location SDK's listener base class, written from this app's
 * callers (GpsLocationManager).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);

    @Override
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
