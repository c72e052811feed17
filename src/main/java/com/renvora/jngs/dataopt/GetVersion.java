/*
 * Asks the version interface for the latest client version, sending areaid and reading softversion
 * and url from the first element of the result array.
 */
package com.renvora.jngs.dataopt;

import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVersion extends SdnyJsonBase {
    public String clientversion = "";
    public String updateurl = "";
    public String areaid = "";
    public static String optString = "sgy_get_client_version";

    public GetVersion() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
    }


    @Override
    public boolean ParsReturnData() {
        boolean retbool = false;
        if (this.outJsonObject != null) {
            try {
                JSONArray jsonArray = outJsonObject.getJSONArray("result");
                // Only element 0 is read; an empty array throws, which leaves both fields
                // unchanged and makes the method return false.
                JSONObject subJsonObj = jsonArray.getJSONObject(0);
                clientversion = subJsonObj.optString("softversion");
                updateurl = subJsonObj.optString("url");
                retbool = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return retbool;
    }

    @Override
    public void PacketData() {
        try {
            // areaid defaults to an empty string, so it is sent even when the caller never sets
            // it.
            optData.put("areaid", areaid);
        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }

    }

}
