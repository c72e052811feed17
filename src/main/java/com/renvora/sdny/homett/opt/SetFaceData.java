/*
 * Sends the given miwen string as the only parameter and keeps the whole JSON response, unchanged,
 * in mResponse for callers to read.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class SetFaceData extends ApiUtil {
    public JSONObject mResponse;

    public SetFaceData(String miwen) {
        this.addParams("miwen", miwen);
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/baseinfo/setfaceData";
    }
}
