/*
 * Logs in with a mobile number and SMS code. The captcha code and uuid go into the query, while
 * the encoded mobile, the message code and fixed grant and client fields go into the body set
 * inside getUrl. Gson maps the whole response onto AuthToken, and both its access and refresh
 * dates are stamped with the current time.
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

public class GetSmsAuthToken extends ApiUtil {
    public AuthToken mResponse;

    private String mobile;
    private String msgcode;
    private String uuid;
    private String code;

    public GetSmsAuthToken(String mobile, String msgcode, String uuid, String code) {
        this.mobile = mobile;
        this.msgcode = msgcode;
        this.uuid = uuid;
        this.code = code;
        // The Android id is fetched only when Const.gz_user_device is empty, then cached there for
        // every later request.
        if(StringUtils.isEmpty(Const.gz_user_device))
            Const.gz_user_device = DeviceUtils.getAndroidID();
        addHeader("X-Device-Id", "gyl_" + Const.gz_user_device);
        addHeader("X-App-Version", "13.1");
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        String string = response.toString();
        Gson gson = new Gson();
        mResponse = gson.fromJson(string, AuthToken.class);
        TimeUtils.getNowMills();
        mResponse.setAccess_date(System.currentTimeMillis());
        mResponse.setRefresh_date(System.currentTimeMillis());
    }

    @Override
    protected String getUrl() {
        String base = "https://usercenter.example/prod-api/auth/oauth/token?code="+code+"&uuid="+uuid;
        // Mobile and msgcode are URL-encoded, while code and uuid above are concatenated into the
        // query as given.
        String url = "grant_type=smsuserlogin&mobile="+UrlUtils.getURLEncoderString(mobile);
        url += "&msgcode="+UrlUtils.getURLEncoderString(msgcode);
        url += "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&scope=all&dev_client=YOUR_DEV_CLIENT&app_version=v13.1";
        try {
            // If setBody throws, the trace is printed and the same base address is returned either
            // way.
            setBody(url);
            return base;
        }catch (Exception e) {
            e.printStackTrace();
            return base;
        }
    }
}
