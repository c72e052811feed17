/*
 * Builds a password login token request: the captcha code and uuid go in the query string, while
 * username, password and fixed grant and client fields go into a body set during getUrl. The full
 * JSON response is kept in mResponse.
 */
package com.renvora.sdny.homett.uc.controller;

import com.blankj.utilcode.util.DeviceUtils;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.UrlUtils;

import org.json.JSONObject;

public class GetAuthToken extends ApiUtil {
    public JSONObject mResponse;

    private String name;
    private String pwd;
    private String uuid;
    private String code;

    public GetAuthToken(String name, String pwd, String uuid, String code) {
        this.name = name;
        this.pwd = pwd;
        this.uuid = uuid;
        this.code = code;
        // The device id is filled lazily from the Android id and cached in Const, so later
        // requests reuse it; the header value is gyl_ plus that id.
        if(StringUtils.isEmpty(Const.gz_user_device))
            Const.gz_user_device = DeviceUtils.getAndroidID();
        addHeader("X-Device-Id", "gyl_" + Const.gz_user_device);
        addHeader("X-App-Version", "13.1");
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        String base = "https://usercenter.example/prod-api/auth/oauth/token?code="+code+"&uuid="+uuid;
        // Only name and password are URL-encoded; code and uuid are concatenated into the query as
        // given.
        String url = "username="+ UrlUtils.getURLEncoderString(name);
        url += "&password="+UrlUtils.getURLEncoderString(pwd);
        url += "&login_type=uclogin_pwd&grant_type=ucauth_login";
        url += "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&scope=all&dev_client=YOUR_DEV_CLIENT&app_version=v13.1";
        // setBody runs inside getUrl, so the body exists only once getUrl has been called. If
        // setBody throws, the stack trace is printed and the same base is returned.
        try {
            setBody(url);
            return base;
        }catch (Exception e) {
            e.printStackTrace();
            return base;
        }
    }
}
