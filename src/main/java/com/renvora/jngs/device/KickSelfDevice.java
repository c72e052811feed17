/*
 * Posts the parameter map given by the caller to the kick-self endpoint and keeps the whole
 * response object in mResponse for the caller to read.
 */
package com.renvora.jngs.device;

import com.renvora.base.net.ApiUtil;

import java.util.Map;

import org.json.JSONObject;

public class KickSelfDevice extends ApiUtil {
    public JSONObject mResponse;

    public KickSelfDevice(Map<String, Object> params) {
        addParams(params);
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
    }

    @Override
    protected String getUrl() {
        return "https://auth.example/prod-api/auth/token/devices/kickself";
    }
}
