/*
 * Packs one session id into optData for do_add_baohanapply and reads whether the application went
 * through. A positive result id gives arg1 0. Zero, negative, missing or non-numeric ids give arg1
 * 1 with the server msg, since optInt yields 0 for the last two.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：申请保函
 */

public class ApplyletterGuarantee extends SdnyJsonBase {

    public ApplyletterGuarantee() {
        super("do_add_baohanapply");
    }

    public String ccid;
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            int id = data_jo.optInt("id");
            bContinue = true;
            if (id > 0) {
                dataMessage.arg1 = 0;
            } else {
                dataMessage.arg1 = 1;
                // getString throws if msg is absent. The catch then replaces obj with a fixed
                // failure text and returns false.
                dataMessage.obj = data_jo.getString("msg");
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            bContinue = false;
            dataMessage.arg1 = 1;
            dataMessage.obj = "申请失败";
        }
        return bContinue;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid",ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
