/*
 * Loads the list of feed posts through do_get_dongtai. PacketData adds nothing, so the request
 * carries only what the base class sends for the operation. Each element of the result array
 * becomes a singledongtaidata whose msg_ct is replaced by the output of
 * CalendarTest.formatDateTime before it is appended to retRows.
 */
package com.renvora.sdny.shangquandongtai;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getshangquandongtaiData extends SdnyJsonBase {

    public static String optString = "do_get_dongtai";
    /**
     * Filled without being cleared, so reusing one instance accumulates posts across calls.
     */
    public ArrayList<singledongtaidata> retRows;

    public getshangquandongtaiData() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singledongtaidata>();

    }

    @Override
    public void PacketData() {

    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;

        dataMessage = new Message();

        if (null == outJsonObject) {
            return bRet;
        }


        try {
            dataMessage = new Message();
            JSONArray tmpAry = outJsonObject.getJSONArray("result");
            // An empty array still counts as success here, giving arg1 0 and an empty list,
            // whereas get_fujian treats it as failure.
            for (int i = 0; i < tmpAry.length(); i++) {
                JSONObject tmpObject2 = tmpAry.getJSONObject(i);
                singledongtaidata tmpData2 = new singledongtaidata();
                tmpData2.fromJson(tmpObject2);
                tmpData2.msg_ct = CalendarTest.formatDateTime(tmpData2.msg_ct);
                retRows.add(tmpData2);
            }

            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
            bRet = true;

            return bRet;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
        }

        return bRet;
    }
}
