/*
 * Sends phonenumber and keeps the response's rows array in mResponse.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class bindThirdSmsApi extends ApiUtil {
    public JSONArray mResponse;
    public bindThirdSmsApi(String phone) {
        this.addParams("phonenumber", phone);
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        // optJSONArray yields null when rows is missing or is not an array, so callers must check
        // mResponse for null.
        mResponse = response.optJSONArray("rows");
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/feijiu/changcipublic/sendyanzhengma";
    }
}
