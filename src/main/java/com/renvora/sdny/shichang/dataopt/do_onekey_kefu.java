/*
 * Sends useraccount and passes the server's numeric id and its msg back through dataMessage arg1
 * and obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_onekey_kefu extends SdnyJsonBase {
    public String useraccount;

    public do_onekey_kefu() {
        super("do_onekey_kefu");
    }

    public void PacketData() {
        super.PacketData();
        try {
            optData.put("useraccount", useraccount);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        try {
            // bRet is set before parsing, so this method returns true even when "result" is
            // missing; the failure then shows only as arg1 -1.
            bRet = true;
            JSONObject result = outJsonObject.getJSONObject("result");
            // optInt and optString fall back to 0 and an empty string when a key is missing, so a
            // bare "result" object gives arg1 0 and obj "".
            int id = result.optInt("id");
            String msg = result.optString("msg");
            dataMessage.arg1 = id;
            dataMessage.obj = msg;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);

            dataMessage.arg1 = -1;
            // A fixed fallback text takes the place of msg, so callers still have something to
            // show.
            dataMessage.obj = "网络连接失败";
        }

        return bRet;
    }
}
