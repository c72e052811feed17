/*
 * Sends a phone number and its SMS code under the uc access token as a Bearer header, keeps the
 * full JSON response in mResponse, and then calls UcTokenUtils.initDate.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;

import org.json.JSONObject;

public class SetBindPhone extends ApiUtil {

    public JSONObject mResponse;
    public SetBindPhone(String phone,String smscode) {
        addHeader("Authorization","Bearer "+ Const.uc_token.getAccess_token());
        addParams("phone", phone);
        // The code goes out as phonecode, all in lower case, unlike the phoneCode name used by
        // ForgetUcPwd.
        addParams("phonecode",smscode);
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
        UcTokenUtils.initDate();
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/user/profile/bindphone";
    }
}
