/*
 * Fetches the user's permission data and returns the first object of result.basedata as a
 * JSONObject in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

/**
 * 获取用户权限接口
 */
public class do_get_user_powers extends SdnyJsonBase {
    public do_get_user_powers() {
        super("do_get_user_powers");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        JSONObject result = null;
        try {

            // If "result" or "basedata" is missing, the chained call runs on null and the
            // NullPointerException is caught below, giving arg1 1. An empty basedata array instead
            // gives a null obj with arg1 0.
            result = outJsonObject.optJSONObject("result").optJSONArray("basedata").optJSONObject(0);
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
