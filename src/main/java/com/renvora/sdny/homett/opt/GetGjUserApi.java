/*
 * Posts a caller-supplied parameter map and keeps only the first record of the response's rows
 * array in mResponse. When rows is missing or empty, mResponse is left unchanged.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGjUserApi extends ApiUtil {
    public JSONObject mResponse;
    public GetGjUserApi(Map<String,Object> param) {
        this.addParams(param);
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        // Any exception while reading rows sets mResponse to null instead of propagating it.
        try {
            JSONArray rows = response.optJSONArray("rows");
            if (rows != null && rows.length() > 0) {
                mResponse = rows.optJSONObject(0);
            }
        } catch (Exception e) {
            mResponse = null;
        }
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/feijiu/changcipublic/userbaseInfo";
    }
}
