/*
 * Fetches the pririvex certification status and passes the reply's "result" object through
 * unchanged, adding no request fields beyond the base packing.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvora.jngs.dataopt.SdnyJsonBase;

/**
 * 获取商圈认证状态
 */
public class GetPririVexUnitData extends SdnyJsonBase {
    public GetPririVexUnitData() {
        super("do_get_pririvex_renzhengstatus");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        try {
            // Success sets arg1 to 1 with the raw JSONObject in obj. A missing or non-object
            // result sets arg1 to -1 with a message string, so callers test for 1 rather than 0.
            JSONObject result = this.outJsonObject.getJSONObject("result");
            this.dataMessage.arg1 = 1;
            this.dataMessage.obj = result;

        } catch (JSONException e) {
            this.dataMessage.arg1 = -1;
            this.dataMessage.obj = "获取商圈信息失败";
            return false;
        }

        return true;
    }


}
