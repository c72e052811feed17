/*
 * Sends ccids as a single string value and returns the reply's id and msg through dataMessage arg1
 * and obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_set_relate_changci extends SdnyJsonBase {
    public String ccids;

    public do_set_relate_changci() {
        super("do_set_relate_changci");
    }

    public void PacketData() {
        super.PacketData();

        try {
            // ccids is sent as one string, exactly as the caller set it.
            optData.put("ccids", ccids);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = true;

        try {
            // If "result" is absent, the handler below sets arg1 to 1 and returns false. Otherwise
            // arg1 is whatever id the server sent, or 0 when id is missing.
            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            int id = jsonObject.optInt("id");
            String msg = jsonObject.optString("msg");
            dataMessage.arg1 = id;
            dataMessage.obj = msg;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bRet = false;
        }

        return bRet;
    }
}
