/*
 * Packs a session id and a related title into optData for the do_add_changciAgree operation named
 * in the base constructor, then reads the reply's result object into dataMessage. ParsReturnData
 * relies on outJsonObject already holding that reply.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：拍卖结束后继续交易协议
 */
public class AddCangciAgree extends SdnyJsonBase {

    public AddCangciAgree() {
        super("do_add_changciAgree");
    }

    public String ccid;
    public String relate_ccbt;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccid);
            optData.put("relate_ccbt", relate_ccbt);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");

            // arg1 is 1 only when the result id is the string "1", and 0 for any other or missing
            // id. This is the reverse of AddChangCi, where 1 marks failure. msg goes to obj in
            // both branches, and a missing msg yields an empty string.
            if ("1".equals(data_jo.optString("id"))) {
                dataMessage.arg1 = 1;
                dataMessage.obj = data_jo.optString("msg");
            } else {
                dataMessage.arg1 = 0;
                dataMessage.obj = data_jo.optString("msg");
            }
            bContinue = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return bContinue;
    }
}
