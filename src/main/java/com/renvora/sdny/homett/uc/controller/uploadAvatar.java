/*
 * Avatar request sending a local path as a parameter, with the Bearer header taken from
 * Const.uc_token.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;

import org.json.JSONObject;

public class uploadAvatar  extends ApiUtil {

    public uploadAvatar (String localpath) {
        addHeader("Authorization","Bearer "+ Const.uc_token.getAccess_token());
        addParams("localpath", localpath);
    }
    /**
     * The response body is not kept; parsing only restarts both token age windows.
     */
    protected void parseData(JSONObject data) throws Exception {
        UcTokenUtils.initDate();
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/system/user/profile/avatar";

    }

}
