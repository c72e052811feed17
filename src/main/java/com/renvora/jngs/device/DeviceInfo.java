/*
 * Holds one login session, built from JSON by fromJson and passed between screens as a
 * Serializable extra. From clientId and app it decides whether the session is a mobile client and
 * which color pair labels it.
 */
package com.renvora.jngs.device;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String deviceId;
    public String tokenValue;
    public String tokenExpireTime;
    public String loginIp;
    public String loginLocation;
    public String app;
    public String os;
    public String device;
    public String loginTime;
    public String method;
    public boolean isCurrent;
    public String userName;
    public String clientId;

    public boolean isMobile() {
        // Only a clientId equal to the fixed mobile id counts; null or any other id gives false.
        return "ganjiang".equals(clientId);
    }

    public int getClientTypeColor() {
        if ("ganjiang".equals(clientId)) {
            // The test runs on the fixed label and asks whether it starts with app, so app must be
            // non-null here. Text and background colors follow the same branches, giving three
            // color pairs in all.
            if ("干将APP".startsWith(app)) {
                return 0xFF4CAF50;
            } else {
                return 0xFF1976D2;
            }
        } else {
            return 0xFFE65100;
        }
    }

    public int getClientTypeBgColor() {
        if ("ganjiang".equals(clientId)) {
            if ("干将APP".startsWith(app)) {
                return 0xFFE8F5E9;
            } else {
                return 0xFFE3F2FD;
            }
        } else {
            return 0xFFFFF3E0;
        }
    }

    public static DeviceInfo fromJson(JSONObject json) {
        DeviceInfo info = new DeviceInfo();
        if (json == null) return info;
        info.deviceId = json.optString("deviceId");
        info.tokenValue = json.optString("tokenValue");
        info.tokenExpireTime = json.optString("tokenExpireTime");
        info.loginIp = json.optString("loginIp");
        info.loginLocation = json.optString("loginLocation");
        info.app = json.optString("app");
        info.os = json.optString("os");
        info.device = json.optString("device");
        info.loginTime = json.optString("loginTime");
        info.method = json.optString("method");
        // optBoolean yields false when isCurrent is missing or not readable as a boolean, so such
        // entries are treated as other devices.
        info.isCurrent = json.optBoolean("isCurrent");
        info.userName = json.optString("userName");
        info.clientId = json.optString("clientId");
        return info;
    }
}
