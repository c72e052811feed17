/*
 * Runs a single positioning request through the Baidu LocationClient and passes the outcome to a
 * JsonOneListener as a JSONObject on the main thread. startSingleLocation resets the per-request
 * flags, rebuilds the client and checks permission and providers. It then starts a GPS-enabled
 * pass and schedules two main-looper timeouts: at 25 s it switches to a pass with GPS off, and at
 * 35 s it reports the last received fix as a fallback. MyBaiduLocationListener decides on each
 * callback whether a fix is accurate enough to end the request. Success, fallback and error
 * reports made during an active request each reach stopLocation, which clears isLocating and the
 * pending timeouts so later callbacks and errors are ignored.
 */
package com.renvora.sdny.zhihuioa.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Keeps one live instance in sInstance. Request state lives in plain instance fields that are
 * changed from the SDK callback and from main-looper runnables; only isLocating is atomic.
 */
public class GpsLocationManager {
    private static final String TAG = "GpsLocationManager";
    // 单例模式（防重复实例化）
    private static GpsLocationManager sInstance;
    // 定位结果回调
    private JsonOneListener mResultListener;
    /**
     * Always an application context, because both the constructor path and the update path in
     * getInstance pass getApplicationContext; destroy sets it to null.
     */
    private Context mContext;
    // 定位客户端
    private LocationClient mLocationClient;
    /**
     * One listener object per instance. lazyInitLocationClient re-registers it on every new
     * client, so its rebuild counter survives client rebuilds.
     */
    private MyBaiduLocationListener mLocationListener;

    // 防重机制
    private long mLastRequestTime = 0;
    /**
     * Minimum gap between accepted startSingleLocation calls. A call inside this gap is dropped
     * and can at most replay a cached success.
     */
    private static final long REQUEST_DEBOUNCE_INTERVAL = 3000;
    /**
     * A cached success younger than this is replayed to a debounced caller. For example, a repeat
     * call 2 s after a request whose success was stored 10 s ago gets that stored JSON again.
     */
    private static final long SUCCESS_CACHE_DURATION = 60000;
    // GPS定位超时25秒
    private static final long GPS_HIGH_ACC_TIMEOUT = 25000;
    // 网络定位超时10秒
    private static final long NETWORK_LOC_TIMEOUT = 10000;
    // 总定位超时（GPS+网络的最大耗时）
    private static final long TOTAL_LOC_TIMEOUT = GPS_HIGH_ACC_TIMEOUT + NETWORK_LOC_TIMEOUT;

    /**
     * The last 200-coded JSON delivered. It is written only when a GPS or network fix is accepted,
     * never for a fallback or an error, so neither of those is ever replayed.
     */
    private JSONObject mLastSuccessResult;
    private long mLastSuccessTime = 0;
    /**
     * True from an accepted start until stopLocation. The listener, both timeouts,
     * startNetworkLocation and sendErrorResult check it so they ignore work after the request has
     * ended.
     */
    private AtomicBoolean isLocating = new AtomicBoolean(false);
    /**
     * Posts to the main looper. stopLocation removes all of its callbacks, so the timeouts of a
     * finished request never fire.
     */
    private Handler mTimeoutHandler; // 超时控制
    // 定位状态控制
    private boolean hasTryGps = false;//已尝试GPS
    private boolean hasTryNetwork = false;//已尝试网络
    /**
     * True while the GPS-enabled option set is active. Together with hasTryGps it gates
     * network-grade acceptance and chooses how to resume after a client rebuild.
     */
    private boolean isGpsMode = false; // 主动标记GPS定位模式

    // 百度定位错误码定义
    private static final int LOC_TYPE_NONE = 0;
    /**
     * This code and LOC_TYPE_NETWORK_EXCEPTION, together with LOC_TYPE_NONE, are result types that
     * isLocationValid rejects outright.
     */
    private static final int LOC_TYPE_SERVER_ERROR = 62;
    private static final int LOC_TYPE_NETWORK_EXCEPTION = 63;
    /**
     * The listener handles this type by rebuilding the client instead of filtering it like other
     * results.
     */
    private static final int LOC_TYPE_AUTH_FAILURE = 505;

    // 精度判定阈值
    private static final float GPS_HIGH_ACC_THRESHOLD = 50.0f; // GPS高精度阈值
    /**
     * A fix succeeds as GPS with a GPS type and radius ≤ 50, or as network with radius ≤ 100 once
     * network results are allowed. For example, type 161 at 80 m is accepted only after the GPS
     * pass has ended.
     */
    private static final float NETWORK_ACC_THRESHOLD = 100.0f; // 网络精度阈值

    private boolean hasValidGpsResult = false;      // 是否已获取有效GPS结果
    /**
     * Set by the 35 s timeout before it sends, so the fallback goes out once per request.
     */
    private boolean hasReturnedFallbackResult = false; // 是否已返回兜底结果
    /**
     * The latest callback result that passed the 505 check, valid or not. The 35 s timeout reports
     * it as the fallback.
     */
    private BDLocation mLastLocation;               // 记录最后收到的定位结果（用于兜底）

    /**
     * 获取单例实例
     *
     * @param context        上下文
     * @param resultListener 定位结果回调
     * @return 单例实例
     */
    public static GpsLocationManager getInstance(Context context, JsonOneListener resultListener) {
        // 销毁旧实例（避免回调残留）
        if (sInstance != null) {
            // destroy clears the old listener reference. Results the old instance already posted
            // to the main thread then see a null listener and are dropped.
            sInstance.destroy();
            sInstance = null;
        }

        // 创建新实例（确保每次都是全新状态）
        synchronized (GpsLocationManager.class) {
            // After the teardown above this branch normally creates a fresh instance. The else
            // path only updates the listener and context of an instance another thread created in
            // between.
            if (sInstance == null) {
                sInstance = new GpsLocationManager(context.getApplicationContext(), resultListener);
            } else {
                // 兜底：若单例未被破坏，更新回调和上下文
                sInstance.mResultListener = resultListener;
                sInstance.mContext = context.getApplicationContext();
            }
        }
        // Each call returns an instance with an empty debounce time and an empty success cache.
        return sInstance;
    }

    // 私有标记：客户端是否需要重建
    private boolean mNeedRecreateClient = false;

    /**
     * 重新初始化LocationClient（应对505鉴权失败）
     */
    private boolean lazyInitLocationClient() {
        // Called at the start of every request and after each 505 result. It always discards the
        // previous client so SDK state does not carry over.
        try {
            // 1. 释放旧客户端（如果存在）
            if (mLocationClient != null) {
                try {
                    mLocationClient.stop(); // 先停止旧客户端
                    // The same listener object is unregistered here and registered again on the
                    // new client.
                    mLocationClient.unRegisterLocationListener(mLocationListener); // 移除旧监听
                } catch (Exception e) {
                    Log.e(TAG, "释放旧客户端异常：" + e.getMessage());
                }
                mLocationClient = null;
            }

            // 2. 显式设置隐私合规
            LocationClient.setAgreePrivacy(true);

            // 3. 创建新的LocationClient实例（用Application上下文）
            mLocationClient = new LocationClient(mContext);
            // 4. 绑定监听（必须重新绑定到新客户端）
            mLocationClient.registerLocationListener(mLocationListener);

            // 5. 重置重建标记
            mNeedRecreateClient = false;
            Log.d(TAG, "百度定位客户端重新初始化成功（避免505鉴权失效）");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "百度定位客户端初始化失败：" + e.getMessage());
            // From startSingleLocation, isLocating is already true, so this 501 error is delivered
            // and the request is stopped.
            sendErrorResult(501, "定位服务初始化失败，请检查百度SDK配置");
            mNeedRecreateClient = true;
            // Returning false tells startSingleLocation to abort before any timeout is scheduled.
            return false;
        }
    }

    /**
     * 私有构造方法（单例模式）
     *
     * @param context        上下文
     * @param resultListener 回调
     */
    private GpsLocationManager(Context context, JsonOneListener resultListener) {
        mContext = context;
        mResultListener = resultListener;
        mLocationListener = new MyBaiduLocationListener();
        // Timeout runnables always run on the main thread, whichever thread starts the request.
        mTimeoutHandler = new Handler(Looper.getMainLooper());// 主线程超时Handler
        // Runs on each construction, which means on every getInstance call.
        closeAndroid12StrictMode();
    }

    private void closeAndroid12StrictMode() {
        // On API 31 and above, replaces the process-wide VM policy with an empty one and the
        // thread policy with permitAll, so these settings apply to the whole app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 启动单次定位 - 优先GPS高精度，超时未找到则网络高精度
     */
    public void startSingleLocation() {
        // The debounce time belongs to the instance, like its cached result, so a fresh instance
        // from getInstance is not filtered by another instance's request.
        long now = System.currentTimeMillis();
        // 防重判定
        if (now - mLastRequestTime < REQUEST_DEBOUNCE_INTERVAL) {
            Log.d(TAG, "短时间内重复请求定位，已过滤（防抖间隔3秒）");
            // A repeat within 3 s replays the cached success only if that success is under 60 s
            // old. Otherwise the call returns with no callback at all.
            if (now - mLastSuccessTime < SUCCESS_CACHE_DURATION && mLastSuccessResult != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mResultListener != null) {
                        mResultListener.jsonResult(mLastSuccessResult);
                    }
                });
            }
            return;
        }
        // The time is recorded before the client and permission checks, so a request that fails
        // those checks still blocks retries for 3 s.
        mLastRequestTime = now;
        // 停止上一次定位
        if (isLocating.get()) {
            // stopLocation removes the previous request's timeouts so they cannot fire into this
            // request.
            stopLocation();
        }
        // Set before the rebuild and the checks so the errors they send through sendErrorResult
        // are delivered.
        isLocating.set(true);
        // 重置状态（确保每次都是对称的）
        hasTryGps = false;
        hasTryNetwork = false;
        isGpsMode = false;
        hasValidGpsResult = false;
        hasReturnedFallbackResult = false;
        // Cleared so the fallback never reports a fix from an earlier request.
        mLastLocation = null;
        // 对称初始化：每次都重建客户端
        if (!lazyInitLocationClient()) {
            return; // 客户端初始化失败，直接返回（已触发失败回调）
        }
        // 前置检查（定位权限和服务开启）
        if (!checkLocationPermissionAndService()) {
            // When only the network provider is on, the check has set hasTryGps. The GPS pass
            // still starts, but network-grade fixes are accepted at once and the 25 s switch is
            // skipped.
            return;
        }
        // 启动GPS高精度定位
        startGpsHighAccLocation();

        // 全局总超时（35秒后强制结束，返回兜底结果）
        mTimeoutHandler.postDelayed(() -> {
            // With no qualifying fix, the switch fires at 25 000 ms and this runnable fires at 25
            // 000 + 10 000 = 35 000 ms.
            if (isLocating.get() && !hasReturnedFallbackResult) {
                Log.d(TAG, "定位总超时（35秒），返回兜底结果");
                hasReturnedFallbackResult = true;
                sendFallbackResult(); // 发送兜底结果
                // If sendFallbackResult sent an error, that call has already stopped the request;
                // after a normal fallback, this call ends it.
                stopLocation();
            }
        }, TOTAL_LOC_TIMEOUT);
        // GPS超时检测
        mTimeoutHandler.postDelayed(() -> {
            // Marking the GPS pass as over before switching also lets the listener accept
            // network-grade fixes from now on.
            if (isLocating.get() && !hasTryGps) {
                Log.d(TAG, "GPS高精度超时"
                        + "（"
                        + (GPS_HIGH_ACC_TIMEOUT / 1000) + "秒），降级为网络定位");
                hasTryGps = true;
                startNetworkLocation();
            }
        }, GPS_HIGH_ACC_TIMEOUT);


    }

    /**
     * 启动GPS高精度定位 - 开启GPS+GNSS+高度信息，目标误差≤50米
     */
    private void startGpsHighAccLocation() {
        // Set first so that a 505 arriving during this pass resumes GPS mode after the rebuild.
        isGpsMode = true; // 标记为GPS模式
        // 百度SDK GPS高精度配置
        LocationClientOption locOption = new LocationClientOption();
        // 定位模式：高精度（优先GPS）
        locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 开启GPS定位
        locOption.setOpenGps(true);
        // 坐标系：百度09ll
        locOption.setCoorType("bd09ll");
        // 无需位置语义描述
        locOption.setIsNeedLocationDescribe(false);
        //wifi缓存时间 缩短-快速用GPS
        locOption.setWifiCacheTimeOut(5000);
        // 不允许模拟GPS
        locOption.setEnableSimulateGps(false);
        locOption.setIsNeedAltitude(false);
        // 单次定位模式
        locOption.setScanSpan(0);
        // 返回地址信息
        locOption.setIsNeedAddress(true);
        // 不返回设备方向
        locOption.setNeedDeviceDirect(false);
        locOption.setLocationNotify(true);
        // 忽略进程终止的影响
        locOption.setIgnoreKillProcess(true);
        locOption.setEnableSimulateGnss(false);
        // 返回周边POI列表
        locOption.setIsNeedLocationPoiList(true);
        locOption.SetIgnoreCacheException(false);
        // 开启GNSS
        locOption.setOpenGnss(true);
        // 开启高度信息
        locOption.setIsNeedAltitude(true);

        // 应用配置
        mLocationClient.setLocOption(locOption);

        try {
            // The client is stopped and restarted so the new option set applies to a fresh single
            // pass.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mLocationClient.start();
            Log.d(TAG, "百度SDK GPS高精度监听已启动（目标≤50米）");
        } catch (Exception e) {
            Log.e(TAG, "启动GPS定位失败：" + e.getMessage());
            // On a start failure the code goes straight to the GPS-off pass. hasTryGps stays
            // false, so at 25 s the timeout calls startNetworkLocation again, which returns
            // because hasTryNetwork is already set.
            isGpsMode = false;
            // GPS启动失败，直接启动网络定位
            startNetworkLocation();
        }
    }

    /**
     * 启动网络高精度定位（GPS超时后降级）
     */
    private void startNetworkLocation() {
        // Runs at most once per request, because only startSingleLocation and stopLocation reset
        // hasTryNetwork.
        if (hasTryNetwork || !isLocating.get()) {
            return; // 已尝试过或定位已停止，不再启动
        }
        hasTryNetwork = true;
        // With isGpsMode false, the listener accepts any valid fix up to 100 m.
        isGpsMode = false; // 标记为网络模式

        // 确保客户端已初始化且已启动，才执行stop()
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

        // 百度SDK 网络高精度配置
        LocationClientOption locOption = new LocationClientOption();
        // 定位模式：高精度
        locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 关闭GPS定位
        locOption.setOpenGps(false);
        // 坐标系：百度经纬度坐标系
        locOption.setCoorType("bd09ll");
        // 单次定位
        locOption.setScanSpan(0);
        // 不需要地址信息
        locOption.setIsNeedAddress(false);
        //wifi缓存时间
        locOption.setWifiCacheTimeOut(5000);
        // 不允许模拟GNSS
        locOption.setEnableSimulateGnss(false);
        locOption.setLocationNotify(true);
        // 返回周边POI列表
        locOption.setIsNeedLocationPoiList(true);
        locOption.SetIgnoreCacheException(false);

        // 应用配置并启动
        mLocationClient.setLocOption(locOption);
        try {
            mLocationClient.start();
            Log.d(TAG, "百度SDK网络高精度监听已启动（目标≤100米）");
        } catch (Exception e) {
            Log.e(TAG, "启动网络定位失败：" + e.getMessage());
            // A start failure ends the request with code 403 instead of waiting for the 35 s
            // fallback.
            sendErrorResult(403, "网络定位失败：" + e.getMessage());
        }
    }

    /**
     * 自定义百度定位监听
     */
    private class MyBaiduLocationListener extends BDAbstractLocationListener {
        // 鉴权失败重建计数器
        private int recreateAttemptCount = 0;
        /**
         * The counter lives as long as the listener, across requests. From zero, the first two
         * 505s rebuild the client; the third and later ones end the request with a 505 error.
         */
        private static final int MAX_RECREATE_ATTEMPTS = 2;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Callbacks that arrive after the request ended stop the client again and are
            // otherwise ignored.
            if (!isLocating.get()) {
                stopLocation();
                return;
            }

            // 505鉴权失败处理
            if (bdLocation.getLocType() == LOC_TYPE_AUTH_FAILURE) {
                Log.w(TAG, "百度SDK返回505鉴权失败，准备重建客户端... 尝试次数：" + recreateAttemptCount);
                // 判断是否超过最大重建次数
                if (recreateAttemptCount >= MAX_RECREATE_ATTEMPTS) {
                    Log.e(TAG, "已达到最大重建尝试次数（" + MAX_RECREATE_ATTEMPTS + "次），停止定位");
                    sendErrorResult(LOC_TYPE_AUTH_FAILURE, "定位鉴权失败，请检查百度AK配置是否正确");
                    return;
                }
                // 增加重建计数
                recreateAttemptCount++;

                // 标记需要重建
                mNeedRecreateClient = true;
                // 立即重建客户端
                boolean recreateSuccess = lazyInitLocationClient();
                // Resumes GPS if that pass had not ended, or network if the GPS pass ended but the
                // network pass never started. Otherwise, as with a 505 during the network pass, it
                // calls startSingleLocation.
                if (recreateSuccess) {
                    // 按当前定位状态恢复
                    if (isGpsMode && !hasTryGps) {
                        // 重启GPS定位
                        Log.d(TAG, "重建客户端后重启GPS定位模式");
                        startGpsHighAccLocation();
                    } else if (hasTryGps && !hasTryNetwork) {
                        // 重启网络定位
                        Log.d(TAG, "重建客户端后重启网络定位模式");
                        startNetworkLocation();
                    } else {
                        // 全新启动定位
                        Log.d(TAG, "重建客户端后重新开始完整定位流程");
                        startSingleLocation();
                    }
                } else {
                    sendErrorResult(LOC_TYPE_AUTH_FAILURE, "定位鉴权失败且客户端重建失败，请检查百度AK配置");
                }
                return;
            }

            // 缓存最新定位结果（用于兜底）
            mLastLocation = bdLocation;
            // 定位结果有效性过滤（过滤无效/缓存结果）
            if (!isLocationValid(bdLocation)) {
                Log.d(TAG, "百度定位结果无效/缓存，类型：" + bdLocation.getLocType() +
                        "，时间差：" + (System.currentTimeMillis() - convertTimeStringToMillis(bdLocation.getTime())) + "ms");
                return;
            }
            // GPS结果优先（无论当前是GPS还是网络模式，GPS精度够就直接用）
            boolean isValidGps = isGpsLocationType(bdLocation.getLocType()) &&
                    bdLocation.getRadius() <= GPS_HIGH_ACC_THRESHOLD;
            // A GPS-type fix within 50 m wins in either pass. For example, type 61 at 30 m
            // arriving during the network pass is reported as a GPS success.
            if (isValidGps) {
                // 防止重复处理GPS结果
                if (hasValidGpsResult) return;
                hasValidGpsResult = true; // 标记已获取有效GPS结果

                Log.d(TAG, "百度SDK获取到GPS定位：" + bdLocation.getRadius() + "米（≤50米）");
                // Stopping before building the JSON clears isLocating, so further callbacks return
                // early.
                stopLocation(); // 立即停止所有定位和超时
                // 解析并回调结果
                JSONObject locJson = parseLocationInfo(bdLocation, true);
                mLastSuccessResult = locJson;
                mLastSuccessTime = System.currentTimeMillis();
                sendResultToListener(locJson);
                return;
            }
            // 网络定位结果（仅当不在GPS模式或GPS已尝试，且精度≤100米时）
            if (!isGpsMode || hasTryGps) {
                boolean isValidNetwork = bdLocation.getRadius() <= NETWORK_ACC_THRESHOLD;
                if (isValidNetwork) {
                    Log.d(TAG, "百度SDK获取到网络定位：" + bdLocation.getRadius() + "米（≤100米）");
                    stopLocation();
                    // 解析并回调结果（网络模式）
                    JSONObject locJson = parseLocationInfo(bdLocation, false);
                    mLastSuccessResult = locJson;
                    mLastSuccessTime = System.currentTimeMillis();
                    sendResultToListener(locJson);
                    return;
                }
            }
            // 精度不足，继续等待（不回调）
            Log.d(TAG, "当前结果精度不足（GPS：" + isGpsMode + "，精度：" + bdLocation.getRadius() + "米），继续等待");
        }
    } // MyBaiduLocationListener End

    /**
     * 检查定位权限和服务是否开启
     */
    private boolean checkLocationPermissionAndService() {
        // 检查定位权限（适配Android 6.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returning false aborts startSingleLocation after the error, before any timeout has
            // been scheduled.
            sendErrorResult(500, "请授予精确定位权限以获取位置信息");
            return false;
        }

        // 检查定位服务是否开启（GPS或网络定位开启即可）
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are read from the platform LocationManager, separately from the Baidu
        // client.
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isGpsEnabled && !isNetworkEnabled) {
            sendErrorResult(502, "定位服务未开启，请在设置中开启位置服务");
            return false;
        }

        // 若GPS未开启，直接降级为网络定位
        if (!isGpsEnabled) {
            Log.d(TAG, "GPS未开启，跳过GPS定位，直接使用网络定位");
            hasTryGps = true; // 直接标记GPS已尝试
        }
        return true;
    }

    /**
     * 定位结果有效性过滤
     */
    private boolean isLocationValid(BDLocation bdLocation) {
        if (bdLocation == null) return false;
        int locType = bdLocation.getLocType();
        if (locType == 505) {
            Log.e(TAG, "定位结果无效：505鉴权失败");
            return false;
        }
        // 过滤无效类型
        if (locType == LOC_TYPE_NONE || locType == LOC_TYPE_SERVER_ERROR || locType == LOC_TYPE_NETWORK_EXCEPTION) {
            Log.d(TAG, "定位结果无效，类型：" + locType);
            return false;
        }

        // 过滤过期缓存（GPS 60秒，网络30秒）
        long locTime = convertTimeStringToMillis(bdLocation.getTime());
        // A missing or unparsable time gives locTime 0, so timeDiff is the whole epoch time and
        // the fix is rejected as expired.
        long timeDiff = System.currentTimeMillis() - locTime;
        if (timeDiff > 300000) {
            Log.e(TAG, "定位结果时间过期，时间差：" + timeDiff + "ms（超过5分钟）");
            return false;
        }

        // GPS types may be up to 60 s old and others up to 30 s. For example, a network fix
        // stamped 45 s ago passes the 5-minute check but fails here.
        long maxCache = isGpsLocationType(locType) ? 60000 : 30000;
        return timeDiff < maxCache;
    }

    /**
     * 百度时间字符串转时间戳
     */
    private long convertTimeStringToMillis(String timeStr) {
        if (timeStr == null || timeStr.isEmpty()) {
            return 0;
        }

        try {
            // A new formatter is created on each call, because SimpleDateFormat keeps mutable
            // parse state.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = sdf.parse(timeStr);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            Log.e(TAG, "时间字符串转换失败：" + timeStr + "，错误：" + e.getMessage());
            // 0 marks an unknown time. isLocationValid treats it as expired and convertGpsTime
            // formats it as 未知时间.
            return 0;
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // 1. 立即修改定位状态标记（不依赖客户端存在性）
        isLocating.set(false);
        // 2. 关闭超时Handler消息
        if (mTimeoutHandler != null) {
            // Removes every pending runnable on this handler, including both timeouts.
            mTimeoutHandler.removeCallbacksAndMessages(null);
        }
        // 3. 仅当客户端存在时，才执行stop操作
        if (mLocationClient != null) {
            try {
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            } catch (Exception e) {
                // 捕获所有异常，避免关闭时程序崩溃
                Log.e(TAG, "停止定位客户端异常：" + e.getMessage());
            }
        }
        // 4. 重置临时定位状态（保证下次定位从干净状态开始）
        hasTryGps = false;
        hasTryNetwork = false;
        isGpsMode = false;
        hasValidGpsResult = false;
        // mLastLocation survives a stop until the next startSingleLocation or destroy, and the
        // cached success survives until destroy.
        hasReturnedFallbackResult = false;

    }
    /**
     * 解析定位信息（包含方向）
     *
     * @param bdLocation 百度定位结果
     * @param isGpsMode  是否GPS模式定位成功
     * @return 标准化定位JSON
     */
    private JSONObject parseLocationInfo(BDLocation bdLocation, boolean isGpsMode) {
        try {
            JSONObject locInfo = new JSONObject();
            locInfo.put("code", 200);
            // The isGpsMode parameter shadows the field and records which acceptance branch
            // succeeded, not which option set was running.
            locInfo.put("msg", isGpsMode ? "GPS定位成功（≤50米）" : "网络定位成功（≤100米）");

            // 核心定位数据
            locInfo.put("lat", bdLocation.getLatitude());
            locInfo.put("lng", bdLocation.getLongitude());
            locInfo.put("strategy", bdLocation.getMockGnssStrategy());
            locInfo.put("probability", bdLocation.getMockGnssProbability());
            locInfo.put("accuracy", bdLocation.getRadius()); // 精度（米）
            // Levels by radius in the GPS branch are ≤10, ≤20, else up to 50; in the network
            // branch they are ≤20, ≤50, else up to 100. For example, a network fix of 35 m gets
            // the ≤50 label.
            locInfo.put("accuracyLevel", isGpsMode ?
                    (bdLocation.getRadius() <= 10 ? "超高精度（≤10米）" :
                            (bdLocation.getRadius() <= 20 ? "高精度（≤20米）" : "普通高精度（≤50米）")) :
                    (bdLocation.getRadius() <= 20 ? "网络高精度（≤20米）" :
                            (bdLocation.getRadius() <= 50 ? "网络普通精度（≤50米）" : "网络低精度（≤100米）")));
            locInfo.put("provider", isGpsMode ? "GPS" : "网络");
            // Converts the SDK time string to millis and back, so an unparsable time becomes 未知时间.
            locInfo.put("locationTime", convertGpsTime(convertTimeStringToMillis(bdLocation.getTime())));
            // A missing altitude or speed is reported as 0.0 rather than left out.
            locInfo.put("altitude", bdLocation.hasAltitude() ? bdLocation.getAltitude() : 0.0);
            locInfo.put("speed", bdLocation.hasSpeed() ? bdLocation.getSpeed() : 0.0);

            // 方向字段（取百度定位的方向值）
            locInfo.put("bearing", bdLocation.getDirection());

            // isGps follows the SDK type and isHighAccuracy follows the branch, so they can
            // differ. For example, a type 161 fix of 80 m accepted in the network branch has isGps
            // true and isHighAccuracy false.
            locInfo.put("isGps", isGpsLocationType(bdLocation.getLocType()));
            locInfo.put("isHighAccuracy", isGpsMode);

            return locInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发送定位结果到监听（主线程）
     *
     * @param locJson 定位JSON
     */
    private void sendResultToListener(JSONObject locJson) {
        // A null here comes only from parseLocationInfo. The error goes through sendErrorResult,
        // which sends nothing once the request has stopped.
        if (locJson == null) {
            sendErrorResult(500, "解析定位信息失败");
            return;
        }
        // 主线程回调，避免UI操作问题
        new Handler(Looper.getMainLooper()).post(() -> {
            // The listener is read when the runnable runs, so a result posted just before destroy
            // is dropped.
            if (mResultListener != null) {
                mResultListener.jsonResult(locJson);
            }
        });
    }

    /**
     * 发送兜底结果（仅在真正超时后调用）
     */
    private void sendFallbackResult() {
        // 如果没有任何定位结果，返回明确错误
        if (mLastLocation == null) {
            // 408 means no callback other than a 505 arrived within 35 s.
            sendErrorResult(408, "定位超时：未获取到任何位置信息，请检查网络/GPS");
            return;
        }

        if(mLastLocation.getLocType() == 505){
            sendErrorResult(505, "定位超时+鉴权失败，请检查百度定位AK配置");
            return;
        }
        // 有兜底结果，返回兜底位置（忽略精度阈值）
        try {
            JSONObject fallbackJson = new JSONObject();
            // Code 201 separates a fallback from a 200 success. This JSON has no strategy,
            // probability, altitude, speed or bearing fields.
            fallbackJson.put("code", 201); // 201=兜底结果（和200正常结果区分）
            fallbackJson.put("msg", "定位超时，返回兜底位置（精度可能较低）");
            fallbackJson.put("lat", mLastLocation.getLatitude());
            fallbackJson.put("lng", mLastLocation.getLongitude());
            fallbackJson.put("accuracy", mLastLocation.getRadius()); // 显示实际精度
            fallbackJson.put("accuracyLevel", "兜底精度（无阈值限制）");
            fallbackJson.put("provider", isGpsLocationType(mLastLocation.getLocType()) ? "GPS" : "网络");
            fallbackJson.put("locationTime", convertGpsTime(convertTimeStringToMillis(mLastLocation.getTime())));
            fallbackJson.put("isGps", isGpsLocationType(mLastLocation.getLocType()));
            fallbackJson.put("isHighAccuracy", false); // 兜底结果，精度较低

            // Sent while isLocating is still true; the timeout runnable stops the request
            // afterwards.
            sendResultToListener(fallbackJson);
        } catch (Exception e) {
            e.printStackTrace();
            sendErrorResult(408, "定位超时：解析兜底结果失败");
        }
    }

    /**
     * GPS时间格式化（统一 yyyy-MM-dd HH:mm:ss）
     */
    public static String convertGpsTime(long timeMillis) {
        // Any non-positive value, including the 0 used for an unknown time, becomes 未知时间.
        if (timeMillis <= 0) return "未知时间";
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timeMillis);
        // Formats in the device's default time zone.
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString();
    }

    /**
     * 字符串时间方法重载：为空时返回未知时间，否则原样返回
     */
    public static String convertGpsTime(String timeStr) {
        // Non-empty strings are passed through unchanged, and their format is not checked.
        if (timeStr == null || timeStr.isEmpty()) {
            return "未知时间";
        }
        return timeStr;

    }
    /**
     * 发送错误结果
     *
     * @param code 错误码
     * @param msg  错误描述
     */
    private void sendErrorResult(int code, String msg) {
        // Errors are reported only during an active request. An error raised after a success or
        // fallback has stopped the request is not delivered.
        if (!isLocating.get()) {
            return;
        }
        // Stopping first clears the timeouts, so no fallback follows the error.
        stopLocation();

        try {
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", code);
            errorJson.put("msg", msg);

            // 505鉴权失败时附加建议
            if (code == 505) {
                errorJson.put("suggestion", "请检查百度AK配置是否正确，或重启应用后重试");
            }

            sendResultToListener(errorJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 销毁定位资源（避免内存泄漏）
     */
    public void destroy() {
        // 1. 先停止定位（内部已做安全判空）
        stopLocation();
        // 2. 清空单例引用（避免静态持有，防止内存泄漏）
        if (sInstance == this) {
            // Clears the static reference only if it still points to this instance.
            sInstance = null;
        }
        // 3. 释放客户端和监听
        if (mLocationClient != null) {
            try {
                // 仅移除当前实例绑定的监听
                mLocationClient.unRegisterLocationListener(mLocationListener);
                // 最终释放客户端
                mLocationClient.stop();
                mLocationClient = null;
            } catch (Exception e) {
                Log.e(TAG, "销毁定位客户端异常：" + e.getMessage());
            }
        }
        // 4. 清空缓存和引用（加速垃圾回收）
        mLastSuccessResult = null;
        mLastSuccessTime = 0;
        // After this the instance has no context, listener or handler; getInstance builds a new
        // instance.
        mContext = null;
        mLocationListener = null;
        if (mTimeoutHandler != null) {
            mTimeoutHandler.removeCallbacksAndMessages(null);
            mTimeoutHandler = null;
        }
        mResultListener = null;
        mLastLocation = null;
        mNeedRecreateClient = false; // 重置重建标记
    }

    /**
     * 判断定位类型是否按GPS结果处理（61、161）
     */
    private boolean isGpsLocationType(int locType) {
        // Only these two types count as GPS for the 50 m rule, the 60 s age limit, the isGps field
        // and the fallback's provider field.
        return locType == 61 || locType == 161;
    }

    /**
     * 定位结果回调接口
     */
    public interface JsonOneListener {
        /**
         * Receives every outcome: a success (200), a fallback (201), a cached replay, or an error
         * code with msg. It is always called on the main thread.
         */
        void jsonResult(JSONObject result);
    }

}
