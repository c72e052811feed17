/*
 * Token check request sending the current access token as a Bearer header; UcTokenUtils treats a
 * code of 200 in the kept JSON as a still valid token.
 */
package com.renvora.sdny.homett.uc.listener;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

public class UcVerifyToken  extends ApiUtil {
    public JSONObject mResponse;

    public UcVerifyToken() {
        addHeader("Authorization","Bearer "+ Const.uc_token.getAccess_token());
    }
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/auth/token/verifytoken";
    }

}
