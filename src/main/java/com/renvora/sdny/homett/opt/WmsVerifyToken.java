/*
 * Sends the stored wms access token as a Bearer Authorization header, with no body parameters, and
 * keeps the whole JSON response in mResponse.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

public class WmsVerifyToken extends ApiUtil {
    public JSONObject mResponse;
    public WmsVerifyToken() {
        // The header is built once at construction, so a later token change needs a new instance.
        this.addHeader("Authorization","Bearer "+ Const.wms_token.getAccess_token());
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/auth/token/verifytoken";
    }
}
