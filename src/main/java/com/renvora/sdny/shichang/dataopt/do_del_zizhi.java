/*
 * Sends a request named do_del_zizhi with no extra fields and reports the integer id from the
 * reply's result object through dataMessage.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class do_del_zizhi extends SdnyJsonBase {

    public do_del_zizhi() {
        super("do_del_zizhi");
    }

    @Override
    public void PacketData() {

        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            int code = result.getInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = code;

        } catch (JSONException e1) {
            dataMessage.arg1 = 1;
            dataMessage.obj = 0;
        }
        // Always returns true. Failure shows only as arg1 1 with obj the Integer 0, so callers
        // must check arg1 rather than the return value.
        return true;
    }


}
