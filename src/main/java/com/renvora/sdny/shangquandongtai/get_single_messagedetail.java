/*
 * Fetches one message by msg_id through get_single_messagedetail and parses the first element of
 * the result array into a singledongtaidata. On success that object goes in dataMessage.obj with
 * arg1 0; on failure arg1 is 1 and obj holds the raw reply string.
 */
package com.renvora.sdny.shangquandongtai;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_single_messagedetail extends SdnyJsonBase {
    public static String optString = "get_single_messagedetail";

    public get_single_messagedetail() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public String msg_id = "";
    public String dzstatus = "";

    @Override
    public void PacketData() {
        try {
            optData.put("msg_id", msg_id);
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

            JSONArray tmpAry = outJsonObject.getJSONArray("result");


            // Only element 0 is read, and any further elements are ignored; an empty array makes
            // get(0) throw, which the catch reports as a failure.
            JSONObject tmpObject = (JSONObject) tmpAry.get(0);
            singledongtaidata tmpData = new singledongtaidata();
            tmpData.fromJson(tmpObject);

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
