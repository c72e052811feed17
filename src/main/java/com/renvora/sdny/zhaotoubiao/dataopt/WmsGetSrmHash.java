/*
 * Requests seal-signing data from the warehouse service for a task, passing the task id, proof
 * token, seal code and a public key as parameters. The service access token is read from
 * Const.wms_token each time getUrl is called. parseData keeps the reply's data object in
 * mResponse, or null when it is absent or not an object.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

//印章签名接口
public class WmsGetSrmHash extends ApiUtil {
    public JSONObject mResponse;

    public WmsGetSrmHash(String taskid, String proofToken, String sealCode, String companySev) {
        addParams("taskId", taskid);
        addParams("accessToken", proofToken);
        addParams("sealCode", sealCode);
        addParams("publicKey", companySev);
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/gysgl/srmsign/getSealCallBack?access_token="+  Const.wms_token.getAccess_token();
    }

    @Override
    protected void parseData(JSONObject object) throws Exception {
        mResponse = object.optJSONObject("data");
    }
}
