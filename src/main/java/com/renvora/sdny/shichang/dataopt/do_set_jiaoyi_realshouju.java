/*
 * Sends ccid and real_jiaoyimoney and hands the reply's id and msg back through dataMessage arg1
 * and obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_set_jiaoyi_realshouju extends SdnyJsonBase {
    public String ccid;
    public String real_jiaoyimoney;

    public do_set_jiaoyi_realshouju() {
        super("do_set_jiaoyi_realshouju");
    }

    public void PacketData() {
        super.PacketData();

        try {

            optData.put("ccid", ccid);
            optData.put("real_jiaoyimoney", real_jiaoyimoney);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        // The method returns true for any reply that has a "result" object, whatever its id, so
        // callers judge success from arg1.
        boolean bRet = true;

        try {
            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            // optInt gives 0 for a missing id and optString gives an empty msg, so {"result":{}}
            // yields arg1 0 and obj "".
            int id = jsonObject.optInt("id");
            String msg = jsonObject.optString("msg");
            dataMessage.arg1 = id;
            dataMessage.obj = msg;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // A missing "result" sets arg1 to 1 and returns false, with obj null.
            dataMessage.arg1 = 1;
            bRet = false;
        }

        return bRet;
    }
}
