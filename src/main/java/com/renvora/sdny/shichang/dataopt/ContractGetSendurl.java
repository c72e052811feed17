/*
 * Packs one session id for contract_get_sendurl. The whole result object is handed to a
 * singlefanhuidata through fromJson and placed in obj with arg1 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractGetSendurl extends SdnyJsonBase {

    public ContractGetSendurl() {
        super("contract_get_sendurl");
    }

    public String ccid;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    // 解析返回数据
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // Starts true and is cleared only when a JSONException reaches the catch, which also sets
        // arg1 to 1. The outcome matches the other parsers: true when the result was read.
        boolean bContinue = true;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            singlefanhuidata dt = new singlefanhuidata();
            dt.fromJson(data_jo);
            dataMessage.arg1 = 0;
            dataMessage.obj = dt;
        } catch (JSONException e) {
            bContinue = false;
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }

        return bContinue;
    }
}
