/*
 * Requests the bound-phone record for one phone number and keeps the raw JSON reply in mResponse
 * for the caller to read once the request has finished.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class GetBindPhone extends ApiUtil {
    private final String phone;
    public JSONObject mResponse; // 控制器结果

    public GetBindPhone(String phone) {

        this.phone = phone;
    }

    @Override
    protected String getUrl() {
        return "https://account-center.example/prod-api/system/baseinfo/bindphone/" + this.phone;
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        this.mResponse = response;
    }
}
