/*
 * Requests a token for the password-plus-SMS login type. A fixed winform query value goes in the
 * address, and the Uri-encoded uniqueId and SMS code, plus fixed grant and client fields, go into
 * the body set inside getUrl. Gson turns the whole response into an AuthToken whose access and
 * refresh dates are set to the current time.
 */
package com.renvora.sdny.homett.uc.controller;

import com.blankj.utilcode.util.DeviceUtils;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.google.gson.Gson;
import android.net.Uri;

import org.json.JSONObject;

public class GetPwdSmsAuthToken extends ApiUtil {
    public AuthToken mResponse;

    private String uniqueId;
    private String msgcode;

    public GetPwdSmsAuthToken(String uniqueId, String msgcode) {
        this.uniqueId = uniqueId;
        this.msgcode = msgcode;
        // This uses the same lazy device-id fill as the other login requests; the header sends
        // gyl_ followed by the cached id.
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
        mResponse.setAccess_date(System.currentTimeMillis());
        mResponse.setRefresh_date(System.currentTimeMillis());
    }

    @Override
    protected String getUrl() {
        String base = "https://usercenter.example/prod-api/auth/oauth/token?winform=A00002";
        // Uri.encode percent-encodes reserved characters so the values survive form parsing; for
        // example, a plus sign becomes %2B.
        String url = "grant_type=ucauth_login&login_type=uclogin_pwd_sms&uniqueId="+Uri.encode(uniqueId);
        url += "&smsCode="+Uri.encode(msgcode);
        url += "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&scope=all&dev_client=YOUR_DEV_CLIENT&app_version=v13.1";
        try {
            setBody(url);
            return base;
        }catch (Exception e) {
            e.printStackTrace();
            return base;
        }
    }
}
