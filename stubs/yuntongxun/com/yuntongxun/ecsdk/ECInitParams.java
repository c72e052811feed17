/*
 * Plain stand-in for the Yuntongxun IM SDK's login parameters, written from this app's callers
 * (SDKCoreHelper.onInitialized/onLogout). The values are kept in the map getInitParams returns.
 */
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ECInitParams {

    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    public enum LoginAuthType {
        NORMAL_AUTH
    }

    private final HashMap<String, Object> params = new HashMap<>();

    private ECInitParams() {
    }

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void reset() {
        params.clear();
    }

    public void setUserid(String userid) {
        params.put("userid", userid);
    }

    public void setAppKey(String appKey) {
        params.put("appKey", appKey);
    }

    public void setToken(String token) {
        params.put("token", token);
    }

    public void setMode(LoginMode mode) {
        params.put("mode", mode);
    }

    public void setAuthType(LoginAuthType authType) {
        params.put("authType", authType);
    }

    /** True when the user id, app key and token are all given. */
    public boolean validate() {
        return !TextUtils.isEmpty((String) params.get("userid"))
                && !TextUtils.isEmpty((String) params.get("appKey"))
                && !TextUtils.isEmpty((String) params.get("token"));
    }

    public Map<String, Object> getInitParams() {
        return params;
    }
}
