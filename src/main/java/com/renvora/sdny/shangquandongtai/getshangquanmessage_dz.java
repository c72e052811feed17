/*
 * Sends a msg_id and dzstatus pair through do_shangquanmessage_dz and parses the reply's result
 * into a singlefanhuidata; result must be a single JSON object rather than an array. On success
 * that object is left in dataMessage.obj with arg1 0 and the method returns true.
 */
package com.renvora.sdny.shangquandongtai;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class getshangquanmessage_dz extends SdnyJsonBase {
    public static String optString = "do_shangquanmessage_dz";

    public String msg_id = "";
    public String dzstatus = "";

    public getshangquanmessage_dz() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("msg_id", msg_id);
            optData.put("dzstatus", dzstatus);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;

        dataMessage = new Message();
        if (null == outJsonObject) {
            return bRet;
        }

        try {
            // If result is missing or is an array, getJSONObject throws, and the catch reports
            // arg1 1 with the raw reply string in obj.
            JSONObject tmpAry = outJsonObject.getJSONObject("result");
            singlefanhuidata tmpData = new singlefanhuidata();
            tmpData.fromJson(tmpAry);

            dataMessage.arg1 = 0;
            dataMessage.obj = tmpData;
            bRet = true;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
        }

        return bRet;
    }
}
