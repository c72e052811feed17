/*
 * Plain stand-in for the Baidu location SDK's request options, written from this app's callers
 * (GpsLocationManager, Weizhiservice). LocationClient reads the GPS, coordinate type, scan span
 * and address settings; the rest are only kept.
 */
package com.baidu.location;

public class LocationClientOption {

    /**
     * Only Hight_Accuracy exists here; the Baidu SDK's LocationMode also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    boolean openGps;
    boolean openGnss;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needAltitude;
    boolean needDeviceDirect;
    boolean needPoiList;
    boolean locationNotify;
    boolean ignoreKillProcess;
    boolean ignoreCacheException;
    boolean enableSimulateGps;
    boolean enableSimulateGnss;
    int wifiCacheTimeOut;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setOpenGnss(boolean openGnss) {
        this.openGnss = openGnss;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setEnableSimulateGnss(boolean enableSimulateGnss) {
        this.enableSimulateGnss = enableSimulateGnss;
    }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
        this.wifiCacheTimeOut = wifiCacheTimeOut;
    }
}
