/*
 * Sends a request with no parameters and keeps the whole JSON response, unchanged, in the public
 * mResponse field for callers to read.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class GysYujing extends ApiUtil {
    public JSONObject mResponse;

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/warehouse/wmsyujing/getgyswydatotal";
    }
}
