/*
 * Requests a token with grant type gj_userauth for the given uid. The encoded user plus fixed
 * client fields go into the body set inside getUrl, and a fixed client_id also appears in the
 * query. Gson builds an AuthToken from the whole response, and one current timestamp becomes both
 * its access and refresh dates.
 */
package com.renvora.sdny.homett.uc.controller;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.UrlUtils;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UcGjUserAuth extends ApiUtil {
    public AuthToken mResponse;
    private final String user;
    public UcGjUserAuth(String uid) {
        this.user = uid;
        // The device id is cached in Const on first use, so every later request sends the same
        // gyl_-prefixed value.
        if(StringUtils.isEmpty(Const.gz_user_device))
            Const.gz_user_device = DeviceUtils.getAndroidID();
        addHeader("X-Device-Id", "gyl_" + Const.gz_user_device);
        addHeader("X-App-Version", "13.1");
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        Gson gson = new Gson();
        mResponse = gson.fromJson(response.toString(), AuthToken.class);
        long time = TimeUtils.getNowMills();
        mResponse.setAccess_date(time);
        mResponse.setRefresh_date(time);
    }

    @Override
    protected String getUrl() {
        String url = "user=" + UrlUtils.getURLEncoderString(user);
        url += "&grant_type=gj_userauth&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&scope=all&dev_client=YOUR_DEV_CLIENT&app_version=v13.1";
        String base = "https://usercenter.example/prod-api/auth/oauth/token?client_id=YOUR_CLIENT_ID";
        // A failure in setBody is caught without printing anything, and the same base is returned
        // regardless.
        try {
            setBody(url);
            return base;
        }catch (Exception e) {
            return base;
        }
    }
}
