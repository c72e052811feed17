/*
 * Runs a started, unbound service that obtains one location fix from the Baidu LocationClient and
 * publishes it as a broadcast. Each start command applies the client options and registers the
 * listener, then, for an ACTION_GET_LOCATION or ACTION_TESTING intent, sets isGetting and starts
 * the client. The inner listener receives fixes: on an accepted result code it stores
 * currentLocation and, while isGetting is set, clears the flag, stops the client and sends
 * BROADCAST_LOC_OK with the coordinates. isGetting and mLocationClient are the state shared
 * between the service methods and the listener.
 */
package com.renvora.sdny.newui;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;

public class Weizhiservice extends Service {
    public final static String TAG = "Weizhiservice";
    /**
     * Action name of the result broadcast; its Bundle holds "lng" and "lat" doubles, and for some
     * result codes address strings as well.
     */
    public static final String BROADCAST_LOC_OK = "BROADCAST_LOC_OK";
    /**
     * Start-intent actions; both run the same check-then-locate path and differ only in that the
     * first logs a failure.
     */
    public static final String ACTION_GET_LOCATION = "ACTION_GET_LOCATION";
    public static final String ACTION_TESTING = "ACTION_TESTING";

    //用处理定位信息的消息对对象
    public static final int LOCATIONVALID = 2;
    public static final int GET_CURRENTLOCATION = 1;

    //是否正在获取位置信息
    public boolean isGetting = false;

    //定位相关
    private LocationManager locationManager;
    /**
     * Created by initGPS on the first start command and reused afterwards; null until then.
     */
    public LocationClient mLocationClient = null;
    /**
     * A single listener instance, registered with the client again on every start command.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Last accepted fix; the listener writes it even when no request is pending.
     */
    public BDLocation currentLocation;

    public Weizhiservice() {
        super();
    }

    @Override
    public void onCreate() {
        LogUtil.d("WeizhiService", "位置服务创建");
    }

    @Override
    public void onDestroy() {
        try {
            // If no start command ever created the client, the null dereference here is caught and
            // logged.
            mLocationClient.stop();
            LogUtil.d(TAG, "位置服务退出");
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Caches the LocationManager and logs whether the GPS provider is enabled; returns false only
     * when that lookup throws.
     */
    private boolean openGPSSettings() {
        try {
            locationManager = ((LocationManager) getSystemService(LOCATION_SERVICE));
            // 判断GPS模块是否开启
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LogUtil.d(TAG, "GPS模块正常");
                return true;
            }
            try {
                LogUtil.d(TAG, "尝试打开GPS模块");
                LogUtil.d(TAG, "打开GPS模块完成");
                return true;
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
                return false;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        return false;
    }

    private void getLocation() {
        try {
            LogUtil.d(TAG, "开始获取位置信息 getLocation");
            // Marks a pending request so the listener broadcasts just the first accepted fix and
            // then stops the client.
            isGetting = true;
            mLocationClient.start();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }


    //当服务启动时调用
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "位置服务功能 onStart");
        try {
            // Runs before the action is checked, so every start, even one with an unknown action,
            // re-applies the options and registers the listener again.
            initGPS();
            // The action is checked for null but the intent is not; a null intent throws here and
            // lands in the catch below.
            if (intent.getAction() != null && intent.getAction().equals(Weizhiservice.ACTION_GET_LOCATION)) {
                //开始尝试打开GPS
                if (openGPSSettings())
                    getLocation();
                else {
                    LogUtil.d(TAG, "GPS开启失败");
                }
            } else if (intent.getAction() != null && intent.getAction().equals(Weizhiservice.ACTION_TESTING)) {
                if (openGPSSettings())
                    getLocation();
            }
        } catch (Exception ex) {
            LogUtil.d(TAG, "onStartCommand错误");
        }
        // Asks the system to recreate the service if it is killed; such restarts can deliver a
        // null intent, which the catch above absorbs.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; callers start the service and listen for BROADCAST_LOC_OK.
        return null;
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // Requests coordinates of type bd09ll, high-accuracy mode, and the address and direction
        // details that the broadcast later reads.
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(3000);//设置扫描间隔
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // This second setScanSpan call replaces the 3000 set above, leaving a 5000 ms interval.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
    }

    private void initGPS() {
        try {
            // The null check keeps one client across start commands, so options are applied to the
            // same instance each time.
            if (mLocationClient == null) {
                mLocationClient = new LocationClient(this);     // 设置定位条件
            }

            setLocationOption();

            mLocationClient.registerLocationListener(myListener);    //注册监听函数
        } catch (Exception ex) {
            LogUtil.d(TAG, "initGPS:" + ex.toString());
        }
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                LogUtil.d(TAG, "位置信息监听数据为空");
                return;
            } else
                LogUtil.d(TAG, "位置信息监听触发：" + location.getAddrStr() + " " + location.getLocType());
            // Result codes not listed below fall through the switch with no effect, leaving any
            // pending request open.
            switch (location.getLocType()) {
                case 63:
                    double latitude;
                    double longitude;
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // A latitude of Double.MIN_VALUE is treated as a reply without coordinates, so
                    // nothing is stored or sent.
                    if (latitude == Double.MIN_VALUE) {
                        LogUtil.d(TAG, "返回信息代码为63，但不包含位置信息:" + latitude);
                        return;
                    }
                    currentLocation = location;
                    if (isGetting) {
                        try {
                            // Cleared before stopping, so any callback that still arrives only
                            // updates currentLocation and sends no second broadcast.
                            isGetting = false;
                            mLocationClient.stop();
                            Bundle bundle = new Bundle();
                            // For this code only the two coordinates are sent, without address
                            // fields.
                            bundle.putDouble("lng", longitude);
                            bundle.putDouble("lat", latitude);
                            Tools.SendBroadCast(Weizhiservice.this, BROADCAST_LOC_OK, bundle);
                        } catch (Exception ex) {
                            LogUtil.d(TAG, ex.toString());
                        }
                    }
                    break;
                case 62:
                case 67:
                case 162:
                    // These codes carry no fix (none found, offline location failed, the reply could
                    // not be decrypted); they are ignored, and the request stays open.
                    break;
                case 61:
                case 65:
                case 66:
                case 68:
                case 161:
                    // Stored before the isGetting check, so the latest fix is kept even when no
                    // request is waiting.
                    currentLocation = location;

                    if (isGetting) {
                        try {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            isGetting = false;
                            mLocationClient.stop();
                            Bundle bundle = new Bundle();
                            bundle.putDouble("lng", longitude);
                            bundle.putDouble("lat", latitude);
                            // These strings depend on setIsNeedAddress(true) in setLocationOption.
                            bundle.putString("address", location.getAddrStr());
                            bundle.putString("Province", location.getProvince());
                            bundle.putString("City", location.getCity());
                            bundle.putString("Country", location.getCountry());
                            bundle.putString("District", location.getDistrict());
                            bundle.putString("Street", location.getStreet());
                            bundle.putString("StreetNumber", location.getStreetNumber());
                            bundle.putString("LocationDescribe", location.getLocationDescribe());
                            Tools.SendBroadCast(Weizhiservice.this, BROADCAST_LOC_OK, bundle);
                        } catch (Exception ex) {
                            LogUtil.d(TAG, ex.toString());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }

        public void onReceivePoi(BDLocation arg0) {

        }
    }
}
