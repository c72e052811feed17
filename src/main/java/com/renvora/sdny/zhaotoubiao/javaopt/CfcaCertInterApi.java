/*
 * Posts every entry of the caller's map as a parameter to the cfcacertinter endpoint and keeps the
 * reply data in mResponse.
 */
package com.renvora.sdny.zhaotoubiao.javaopt;

import com.renvora.base.net.ApiUtil;

import java.util.Map;

import org.json.JSONObject;

public class CfcaCertInterApi extends ApiUtil {
    public CfcaCertInterApi(Map<String, Object> list) {
        this.addParams(list);
    }

    /**
     * Null until parseData has stored a reply.
     */
    public JSONObject mResponse;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
    }

    @Override
    protected String getUrl() {
        return "https://wms.backend.example/prod-api/feijiu/zhengshu/certlist/cfcacertinter";
    }
}
