/*
 * Sends mobile to the SMS address and keeps the whole JSON response in mResponse for callers to
 * read.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class SendSms extends ApiUtil {
    public JSONObject mResponse;
    public SendSms(String mobile) {
        addParams("mobile",mobile);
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
