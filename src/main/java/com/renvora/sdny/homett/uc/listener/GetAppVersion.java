/*
 * Version-lookup request with fixed softId and softversion values and the uid of
 * Const.gz_userinfo, which must be non-null at construction.
 */
package com.renvora.sdny.homett.uc.listener;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

/**
 * 获取应用版本号
 */
public class GetAppVersion extends ApiUtil {
    public JSONObject mResponse;

    public GetAppVersion() {
        addParams("softId", "6");
        addParams("softversion", "13.1");
        addParams("uid", Const.gz_userinfo.id);
    }

    protected void parseData(JSONObject data) throws Exception {
        // Null when data is absent or not an object.
        mResponse = data.optJSONObject("data");
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/system/baseinfo/getappversion";
    }
}
