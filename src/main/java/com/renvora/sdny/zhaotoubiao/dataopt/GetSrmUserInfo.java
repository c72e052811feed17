/*
 * Fetches the signed-in user's profile from the user-center service. The given access token goes
 * out as a Bearer Authorization header, and Gson maps the reply's user field to UcUserInfo.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.uc.domain.UcUserInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetSrmUserInfo extends ApiUtil {
    public UcUserInfo mResponse;
    public GetSrmUserInfo(String access_token){
        addHeader("Authorization", "Bearer " + access_token);
    }
    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/user/getInfo";
    }

    @Override
    protected void parseData(JSONObject object) throws Exception {
        try {
            Gson gson = new Gson();
            mResponse = gson.fromJson(object.optString("user"), UcUserInfo.class);
        }catch (Exception e){
            mResponse = null;
        }
    }
}
