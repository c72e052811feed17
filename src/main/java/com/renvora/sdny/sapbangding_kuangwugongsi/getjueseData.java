/*
 * Fetches singlejuesedata rows through the "do_get_sap_role" operation of the base JSON request,
 * and sends no parameters because PacketData adds nothing to optData. ParsReturnData fills retRows
 * from the "result" array and reports through dataMessage. It sets arg1 0 with the rows in obj, or
 * arg1 1 with the raw recvString when the array or a row cannot be read. Without a parsed response
 * it returns false and leaves a blank message.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 角色
 */
public class getjueseData extends SdnyJsonBase {
    public ArrayList<singlejuesedata> retRows;

    public static String optString = "do_get_sap_role";

    public getjueseData() {
        super(optString);
        interfaceUrl = "https://appserver.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlejuesedata>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray ret_array = outJsonObject.getJSONArray("result");
                for (int i = 0; i < ret_array.length(); i++) {
                    JSONObject jobj = ret_array.getJSONObject(i);
                    singlejuesedata data = new singlejuesedata();
                    data.fromJson(jobj);
                    retRows.add(data);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                return true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public void PacketData() {

    }

}
