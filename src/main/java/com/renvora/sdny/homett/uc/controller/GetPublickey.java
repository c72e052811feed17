/*
 * Fetches the UC public key through the ApiUtil base class, keeping the whole reply in mResponse
 * and its "data" string in Const.UC_PUBLIC_KEY.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.jngs.data.Const;
import com.renvora.plat.net.ApiUtil;

import org.json.JSONObject;

public class GetPublickey extends ApiUtil {

    public JSONObject mResponse;

    public GetPublickey() {
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
        // optString yields an empty string when "data" is absent, so the key is overwritten even
        // then.
        Const.UC_PUBLIC_KEY = data.optString("data");
    }

    @Override
    protected String getUrl() {
        return "https://uc.portal.example/prod-api/publickey";
    }

}
