/*
 * Sends mobile as a parameter, while the uuid and code kept from the constructor form the last two
 * path segments of the address. The full response is stored in mResponse.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class GetSmsCode extends ApiUtil {
    public JSONObject mResponse;
    private String uuid;
    private String code;
    public GetSmsCode(String uuid, String code, String mobile) {
        this.code = code;
        this.uuid = uuid;
        this.addParams("mobile",mobile);
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        // For example, uuid "ab" and code "12" end the path in /sendverifymsg/ab/12.
        return "https://usercenter.example/prod-api/system/sms/sendverifymsg/"+uuid+"/"+code;
    }
}
