/*
 * Supplies ApiUtil with only a URL and a parser; the base class calls parseData with the reply.
 */
package com.renvora.base.opt;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

/**
 * 取用户中心的 SM2 公钥（十六进制）存入 Const.UC_PUBLIC_KEY。
 * 与 plat.dataopt.GetPublickey 相同，但属于 base.net 的请求体系（base.net.ApiListener 回调）。
 */
public class GetUcPublickey extends ApiUtil {

    public JSONObject mResponse;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
        // optString gives an empty string when "data" is missing, and that overwrites any key held
        // before.
        Const.UC_PUBLIC_KEY = data.optString("data");
    }

    @Override
    protected String getUrl() {
        return Const.UC_INTERFACE_URL + "/publickey";
    }
}
