/*
 * Reads the user field of the response into a UcUserInfo with Gson, then calls
 * UcTokenUtils.initDate.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.uc.domain.UcUserInfo;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetUcUserInfo extends ApiUtil {
    public UcUserInfo mResponse;
    @Override
    protected void parseData(JSONObject response) throws Exception {
        Gson gson = new Gson();
        // optString turns the user field into text, whatever its JSON type, for Gson to parse.
        mResponse = gson.fromJson(response.optString("user"), UcUserInfo.class);
        UcTokenUtils.initDate();
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/user/selfInfo";
    }
}
