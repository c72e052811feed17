/*
 * Holds one access-log entry read from JSON and maps its status to a label and a success flag.
 */
package com.renvora.jngs.device;

import org.json.JSONObject;

public class AccessLogInfo {
    public String method;
    public String device;
    public String os;
    public String app;
    public String ipaddr;
    public String status;
    public String msg;
    public String accessTime;

    public String getStatusText() {
        return "0".equals(status) ? "成功" : "失败";
    }

    public boolean isSuccess() {
        // Only the exact string "0" counts as success, so "1" or null are failures; getStatusText
        // uses the same test.
        return "0".equals(status);
    }

    public static AccessLogInfo fromJson(JSONObject json) {
        AccessLogInfo info = new AccessLogInfo();
        // A null object yields an entry whose fields are all null; otherwise optString turns any
        // missing key into an empty string.
        if (json == null) return info;
        info.method = json.optString("method");
        info.device = json.optString("device");
        info.os = json.optString("os");
        info.app = json.optString("app");
        info.ipaddr = json.optString("ipaddr");
        info.status = json.optString("status");
        info.msg = json.optString("msg");
        info.accessTime = json.optString("accessTime");
        return info;
    }
}
