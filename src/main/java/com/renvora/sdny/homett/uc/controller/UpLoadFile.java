/*
 * Authenticated upload request: the constructor sends the current access token as a Bearer header,
 * so Const.uc_token must already be set when it runs.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;

import org.json.JSONObject;

public class UpLoadFile  extends ApiUtil {
    public JSONObject mResponse;

    public UpLoadFile() {
        addHeader("Authorization","Bearer "+ Const.uc_token.getAccess_token());
    }
    /**
     * parseData keeps the JSON it gets and restarts both token age windows through
     * UcTokenUtils.initDate.
     */
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
        UcTokenUtils.initDate();
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/file/file/upload/zhygyhzxgkwj";
    }

}
