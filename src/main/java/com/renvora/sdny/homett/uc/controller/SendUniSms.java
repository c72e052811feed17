/*
 * Posts to the same SMS address as SendSms, but sends uniqueId in place of mobile. The whole JSON
 * response is kept in mResponse.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class SendUniSms extends ApiUtil {

    public JSONObject mResponse;

    public SendUniSms(String uniqueId) {
        addParams("uniqueId",uniqueId);
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/sms/sendsms";
    }
}
