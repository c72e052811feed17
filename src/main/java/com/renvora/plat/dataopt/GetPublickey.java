/*
 * Fetches /publickey under Const.UC_INTERFACE_URL through ApiUtil. parseData, run only on success,
 * keeps the reply and copies its data field into the other Const's UC_PUBLIC_KEY.
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.net.ApiUtil;

import org.json.JSONObject;

public class GetPublickey extends ApiUtil {

    public JSONObject mResponse;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;

        com.renvora.jngs.data.Const.UC_PUBLIC_KEY = data.optString("data");
    }


    @Override
    protected String getUrl() {
        return Const.UC_INTERFACE_URL + "/publickey";
    }
}
