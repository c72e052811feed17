/*
 * Request object for collecting a card: PacketData adds card_id, groupid and fxid to the base
 * request data, and ParsReturnData turns the result object into dataMessage, with what 1 when the
 * returned id is above zero.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectCard extends SdnyJsonBase {


    public String card_id, groupid, fxid;

    public CollectCard() {
        super("do_business_collect");
    }

    @Override
    public boolean ParsReturnData() {
        JSONObject jsonO = outJsonObject.optJSONObject("result");
        dataMessage = new Message();
        try {
            String backCode = jsonO.getString("id");
            // Example: id "27" gives what 1; id "0" gives what 0 with the server msg as obj; both
            // return true, and only a JSON error returns false.
            if (Integer.valueOf(backCode) > 0) {
                dataMessage.what = 1;
            } else {
                String msg = jsonO.getString("msg");
                dataMessage.what = 0;
                dataMessage.obj = msg;
            }
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.what = 0;
        }
        return false;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("card_id", card_id);
            optData.put("groupid", groupid);
            optData.put("fxid", fxid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
