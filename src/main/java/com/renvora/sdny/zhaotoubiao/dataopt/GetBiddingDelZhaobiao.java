/*
 * Sends a "del_zhaobiao" request with uid, key and type to the shared JSON interface. The reply's
 * result.id is reported as an Integer in dataMessage.obj.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingDelZhaobiao extends SdnyJsonBase {
    public String uid;
    public String key;
    public String type;


    public GetBiddingDelZhaobiao() {
        super("del_zhaobiao");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // A null field is left out of the request, because put with a null value removes the
            // key.
            optData.put("uid", uid);
            optData.put("key", key);
            optData.put("type", type);
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retStatus = false;
        try {
            JSONObject jaj = outJsonObject.getJSONObject("result");
            // optInt coerces numeric strings and gives 0 for a missing or non-numeric id. So
            // {"result":{"id":"3"}} yields 3 and {"result":{}} yields 0, both with arg1 = 0. Only
            // a missing "result" object fails.
            int id = jaj.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
            retStatus = true;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            retStatus = false;
        }
        return retStatus;
    }
}
