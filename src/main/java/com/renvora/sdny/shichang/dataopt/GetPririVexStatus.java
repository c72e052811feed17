/*
 * Checks a certification status and reports it through arg1. It gives 1 with the company name in
 * obj when the result's id is "1", and -1 with the server's msg otherwise. Any JSONException,
 * including a missing name or msg, gives -1 with a fixed failure text and returns false.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商圈信息
 */
public class GetPririVexStatus extends SdnyJsonBase {
    @Override
    public void PacketData() {
        super.PacketData();
    }

    public GetPririVexStatus() {
        super("do_get_pririvex_renzhengstatus");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bool = true;
        try {
            JSONObject tmJson = outJsonObject.getJSONObject("result");
            String id = tmJson.getString("id");
            boolean status = "1".equals(id);
            if (status) {
                dataMessage.arg1 = 1;
                dataMessage.obj = tmJson.getString("qiye_mingcheng");
            } else {
                dataMessage.arg1 = -1;
                dataMessage.obj = tmJson.getString("msg");
            }
        } catch (JSONException e) {
            dataMessage.arg1 = -1;
            dataMessage.obj = "获取商圈信息失败";
            bool = false;
        }

        return bool;
    }
}
