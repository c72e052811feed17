/*
 * Profile update request: nickname, email and sex are sent with a Bearer header and the user id,
 * both read from Const.uc_token, which must be non-null at construction.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;

import org.json.JSONObject;

public class UpdateUcUserInfo  extends ApiUtil {
    public JSONObject mResponse;

    public UpdateUcUserInfo(String nickName,String email,String sex) {
        addHeader("Authorization","Bearer "+ Const.uc_token.getAccess_token());
        addParams("userId", Const.uc_token.getUser_id());
        addParams("nickName", nickName);
        addParams("email", email);
        addParams("sex", sex);
    }
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
        // Each parsed response restarts both token age windows, as the other profile requests do.
        UcTokenUtils.initDate();
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/system/user/profile";
    }

}
