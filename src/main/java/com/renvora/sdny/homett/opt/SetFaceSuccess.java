/*
 * Sends user and code as given, plus a fixed success value of "1", and keeps the whole JSON
 * response in mResponse.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class SetFaceSuccess extends ApiUtil {
    public JSONObject mResponse;

    public SetFaceSuccess(String user,String code) {
        this.addParams("user", user);
        this.addParams("code", code);
        // The success flag is hard-coded, so this request only ever reports the success case.
        this.addParams("success", "1");
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/baseinfo/setfacesuccess";
    }
}
