/*
 * Sends the current user's id as uid and keeps the full JSON response in mResponse.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

public class TxFaceGetAppSign extends ApiUtil {
    public JSONObject mResponse;
    public TxFaceGetAppSign() {
        // Const.gz_userinfo is read at construction, so it has to be populated before this object
        // is created.
        addParams("uid", Const.gz_userinfo.id);
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/txfaceverify/txfaceverify/getappsign";
    }
}
