/*
 * Sends a new password with the phone number and its SMS code, keeps the full JSON response in
 * mResponse, and then calls UcTokenUtils.initDate.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;

import org.json.JSONObject;

public class ForgetUcPwd extends ApiUtil {

    public JSONObject mResponse;

    public ForgetUcPwd(String pwd, String phone, String smscode) {
        addParams("pwd", pwd);
        addParams("phone", phone);
        // The SMS code is sent under the name phoneCode.
        addParams("phoneCode", smscode);
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
        UcTokenUtils.initDate();
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/baseinfo/changpwd";
    }
}
