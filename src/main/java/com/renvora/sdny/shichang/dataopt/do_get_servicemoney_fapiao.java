/*
 * Sends ccid and currentpage and keeps a single WuZiBase taken from the reply's "result" array.
 * ParsReturnData returns that object in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取服务费的发票信息
 */

public class do_get_servicemoney_fapiao extends SdnyJsonBase {
    public String ccid;
    public String currentpage;

    public do_get_servicemoney_fapiao() {
        super("do_get_servicemoney_fapiao");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        WuZiBase result = new WuZiBase();
        try {

            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                WuZiBase carpriceconfigBase = new WuZiBase();
                carpriceconfigBase.fromJson(array.getJSONObject(i));
                // Each pass overwrites result, so only the last element survives. With three
                // elements, obj is the third; with an empty array, obj is the blank WuZiBase
                // created above.
                result = carpriceconfigBase;
            }
            bRet = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = result;
        } catch (JSONException e) {
            // On JSONException, arg1 keeps the Message default of 0, so callers must use the false
            // return to detect the failure.
            PrintUtils.printStackTrace(e);


        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();

        try {
            optData.put("ccid", ccid);
            optData.put("currentpage", currentpage);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }


}
