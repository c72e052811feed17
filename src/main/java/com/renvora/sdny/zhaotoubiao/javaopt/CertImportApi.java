/*
 * Posts a certificate import request to the certimport endpoint. The constructor registers its six
 * arguments through addParams, with certlist passed as a JSONArray. parseData keeps the reply's
 * data object in mResponse for the caller to read after the request completes.
 */
package com.renvora.sdny.zhaotoubiao.javaopt;

import com.renvora.base.net.ApiUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertImportApi extends ApiUtil {
    public CertImportApi(String import_type, String fenpei_id, String delnumber,  String used_id, String notafter, JSONArray certlist) {
        this.addParams("import_type", import_type);
        this.addParams("fenpei_id", fenpei_id);
        this.addParams("delnumber", delnumber);
        this.addParams("used_id", used_id);
        this.addParams("notafter", notafter);
        this.addParams("certlist", certlist);
    }

    /**
     * Stays null until parseData runs for a completed request.
     */
    public JSONObject mResponse;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
    }

    @Override
    protected String getUrl() {
        return "https://wms.backend.example/prod-api/feijiu/zhengshu/certlist/certimport";
    }

}
