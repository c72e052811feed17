/*
 * Sends the current uc access token and builds an AuthToken from the whole response with Gson.
 * Both its access and refresh dates are then stamped with the same current time in milliseconds.
 */
package com.renvora.sdny.homett.opt;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UcToWmsToken extends ApiUtil {
    public AuthToken mResponse;
    public UcToWmsToken() {
        this.addParams("access_token",Const.uc_token.getAccess_token());
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        Gson gson = new Gson();
        mResponse = gson.fromJson(response.toString(), AuthToken.class);
        // Taking the time once gives the access and refresh dates exactly the same value.
        long time = TimeUtils.getNowMills();
        mResponse.setAccess_date(time);
        mResponse.setRefresh_date(time);
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/cwdtapi/cwdtapi/user/loginCenterNew";
    }
}
