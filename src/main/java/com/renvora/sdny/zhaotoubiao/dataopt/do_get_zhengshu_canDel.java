/*
 * Sends a certificate "numbers" value to the JSON interface endpoint and returns the reply's
 * "result" array. The constructor sets the interface name and URL, PacketData adds the numbers
 * value, and ParsReturnData wraps the array in a Message.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

// 证书是否可以删除
public class do_get_zhengshu_canDel extends SdnyJsonBase {

    /**
     * Must be set before PacketData runs, because its value is posted under the "numbers" key.
     */
    public String numbers;

    public do_get_zhengshu_canDel() {

        super("do_get_zhengshu_canDel");

        interfaceUrl = "https://app.backend.example/Interface/jsoninterface.ashx" ;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("numbers", numbers);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean cRet = false;
        try {
            dataMessage.arg1 = 0;
            // optJSONArray returns null instead of throwing when "result" is missing or not an
            // array, so arg1 stays 0 with a null obj.
            dataMessage.obj = outJsonObject.optJSONArray("result");
            cRet = true;

        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
        }
        return cRet;
    }

}
