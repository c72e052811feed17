/*
 * Sends a verify value with the stored uc access token as a Bearer Authorization header, and keeps
 * the full JSON response in mResponse.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

public class LoginUpdateScan extends ApiUtil {

    public JSONObject mResponse;


    public LoginUpdateScan(String verify) {
        // Const.uc_token must be non-null here, because its token is read at construction.
        addHeader("Authorization","Bearer "+ Const.uc_token.getAccess_token());
        addParams("verify",verify);
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/user/loginUpdateScan";
    }
}
