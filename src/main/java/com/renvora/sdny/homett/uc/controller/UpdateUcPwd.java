/*
 * Password-change request sending the old and new password; parseData keeps the returned JSON and
 * restarts both token windows through UcTokenUtils.initDate.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;

import org.json.JSONObject;

public class UpdateUcPwd  extends ApiUtil {
    public JSONObject mResponse;

    public UpdateUcPwd (String oldPassword,String newPassword) {
        addParams("oldPassword", oldPassword);
        addParams("newPassword", newPassword);
    }
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
        // initDate needs Const.uc_token to be non-null at parse time.
        UcTokenUtils.initDate();
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/system/user/profile/changePwd";
    }

}
