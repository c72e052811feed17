/*
 * Sends the current user's id as uid and keeps the whole JSON response in mResponse.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

public class HuiyuanfeiRemindApi extends ApiUtil {
    public JSONObject mResponse;
    public HuiyuanfeiRemindApi() {
        // Const.gz_userinfo must be populated before construction, because its id is read here.
        addParams("uid", Const.gz_userinfo.id);
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/feijiu/zhengshu/orderlist/gethuiyuanRemind";
    }
}
