/*
 * Performs the same exchange as UcToWmsToken at the same address, but Gson reads the AuthToken
 * from the response's data object. Both dates are then set to one current timestamp.
 */
package com.renvora.sdny.homett.opt;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.google.gson.Gson;

import org.json.JSONObject;

public class WmsGjUserAuth extends ApiUtil {
    public AuthToken mResponse;
    public WmsGjUserAuth() {
        this.addParams("access_token", Const.uc_token.getAccess_token());
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        Gson gson = new Gson();
        // getJSONObject throws if data is absent or is not an object, so parseData fails and
        // mResponse keeps its previous value.
        mResponse = gson.fromJson(response.getJSONObject("data").toString(), AuthToken.class);
        long time = TimeUtils.getNowMills();
        mResponse.setAccess_date(time);
        mResponse.setRefresh_date(time);
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/cwdtapi/cwdtapi/user/loginCenterNew";
    }
}
