/*
 * Asks the server for its current time and returns it as a string. PacketData adds nothing beyond
 * the base request. ParsReturnData takes "nowdate" from the first element of the "result" array.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取系统时间
 */

public class do_get_systime extends SdnyJsonBase {
    public String uid;
    public String categoryids;
    public String areas;
    public String sq_ids;

    public do_get_systime() {
        super("do_get_systime");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        String result = "";
        try {
            JSONArray array = outJsonObject.getJSONArray("result");
            // An empty "result" array makes getJSONObject(0) throw, which sets arg1 to 1 and
            // returns false.
            JSONObject jsonObject = array.getJSONObject(0);
            // optString yields an empty string when "nowdate" is missing, and that still counts as
            // success.
            result = jsonObject.optString("nowdate");
            bRet = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = result;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);

            dataMessage.arg1 = 1;
        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();


    }


}
