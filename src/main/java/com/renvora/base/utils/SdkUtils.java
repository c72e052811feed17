/*
 * Registers per-platform developer settings with ShareSDK for QZone, WeChat, WeChat Moments and
 * QQ, each as a map passed to setPlatformDevInfo under that platform's NAME. It then initializes
 * MobSDK with the application context.
 */
package com.renvora.base.utils;

import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvora.jngs.util.JngsApplication;
import com.mob.MobSDK;

import java.util.HashMap;

/**
 * 初始化第三方的sdk
 */
public class SdkUtils {

    // 初始化ShareSDK各平台配置及MobSDK
    public static void initShareSDK() {
        // An exception from any registration is swallowed and skips the platforms after it in this
        // block. MobSDK initialization still runs afterward in its own try.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("AppId", "YOUR_QZONE_APP_ID");
            map.put("AppSecret", "YOUR_QZONE_APP_SECRET");
            map.put("BypassApproval", "false");
            map.put("ShareByAppClient", "true");
            map.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QZone.NAME, map);

            map = new HashMap<>();
            map.put("AppId", "YOUR_WECHAT_APP_ID");
            map.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
            map.put("BypassApproval", "false");
            map.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(Wechat.NAME, map);

            map = new HashMap<>();
            map.put("AppId", "YOUR_WECHAT_APP_ID");
            map.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
            map.put("BypassApproval", "false");
            map.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map);

            map = new HashMap<>();
            map.put("AppId", "YOUR_QQ_APP_ID");
            map.put("AppSecret", "YOUR_QQ_APP_SECRET");
            map.put("shareByAppClient", "true");
            map.put("BypassApproval", "false");
            map.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, map);
        } catch (Exception e) {
        }

        try {
            // Reads the static context at call time, so JngsApplication.applicationContext must
            // already be set when this runs. A failure here is logged, not thrown.
            MobSDK.init(JngsApplication.applicationContext);
        } catch (Exception e) {
            Log.e("SdkUtils", "MobSDK init failed", e);
        }
    }

}
