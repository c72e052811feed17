/*
 * Sends one face-verification log record to a fixed endpoint. The constructor packs the six caller
 * values and a constant app type into one parameter map, and parseData keeps the response's "data"
 * object in mResponse.
 */
package com.renvora.sdny.homett.wmsopt;

import com.renvora.base.net.ApiUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PutFaceInfoLog extends ApiUtil {
    public JSONObject mResponse;

    public PutFaceInfoLog(
            String faceId,
            String faceType,
            String verifyName,
            String verifyNo,
            String verifyStatus,
            String verifyResult

    ) {
        Map<String, Object> params = new HashMap<>();
        params.put("faceId", faceId);
        // The app type is a fixed constant, so no constructor argument can change it.
        params.put("AppType","gylapp");
        params.put("faceType", faceType);
        params.put("verifyName", verifyName);
        params.put("verifyNo", verifyNo);
        params.put("verifyStatus", verifyStatus);
        params.put("verifyResult", verifyResult);

        this.addParams(params);
    }


    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {
        // mResponse stays null when the response has no "data" object.
        mResponse = jsonObject.optJSONObject("data");
    }

    @Override
    protected String getUrl() {
        return "https://wms.vendor.example/prod-api/txfaceverify/txfaceverify/putface";
    }
}
