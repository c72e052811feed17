/*
 * Sends a seal signature value back to the warehouse service for a task, along with its proof
 * token. The access token is the one held in Const.wms_token at the moment getUrl runs. parseData
 * stores the reply's data object in mResponse, or null if there is none.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

//印章签名回调
public class WmsSetSrmHash extends ApiUtil {
    public JSONObject mResponse;

    public WmsSetSrmHash(String taskid, String proofToken, String cfcastamp) {
        addParams("taskId", taskid);
        addParams("accessToken", proofToken);
        addParams("signatureSignVal", cfcastamp);
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/gysgl/srmsign/getSignatureSignCallback?access_token="+  Const.wms_token.getAccess_token();
    }

    @Override
    protected void parseData(JSONObject object) throws Exception {
        mResponse = object.optJSONObject("data");
    }
}
