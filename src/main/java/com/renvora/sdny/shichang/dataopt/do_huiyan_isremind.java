/*
 * Sends a request with only the base fields and returns the reply's "result" object in
 * dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class do_huiyan_isremind extends SdnyJsonBase {
    public do_huiyan_isremind() {
        super("do_huiyan_isremind");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        JSONObject result = null;
        try {
            // optJSONObject returns null instead of throwing, so a missing or non-object "result"
            // still gives arg1 0 and a true return with obj null. Callers must check obj for null.
            result = outJsonObject.optJSONObject("result");
            bRet = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = result;
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        super.PacketData();

    }
}
