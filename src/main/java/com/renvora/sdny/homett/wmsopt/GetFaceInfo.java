/*
 * Fetches face-verification information from a fixed endpoint, sending the caller's parameter map
 * unchanged and keeping only the response's "data" object in mResponse.
 */
package com.renvora.sdny.homett.wmsopt;

import com.renvora.base.net.ApiUtil;

import java.util.Map;

import org.json.JSONObject;

public class GetFaceInfo extends ApiUtil {

    public JSONObject mResponse;

    public GetFaceInfo(Map<String, Object> params) {
        this.addParams(params);
    }


    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {
        // optJSONObject leaves mResponse null when "data" is missing or is not a JSON object.
        mResponse = jsonObject.optJSONObject("data");
    }

    @Override
    protected String getUrl() {
        return "https://wms.vendor.example/prod-api/txfaceverify/txfaceverify/getfaceinfo";

    }
}
