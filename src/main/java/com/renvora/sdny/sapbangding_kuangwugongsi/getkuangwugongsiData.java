/*
 * Fetches singlekuangwugongsidata rows through the "get_sap_kuangwugongsilist" operation of the
 * base JSON request. PacketData sends id under the key "comtype". ParsReturnData turns the
 * "result" array into retRows and reports through dataMessage: arg1 0 with the rows in obj, or
 * arg1 1 with the raw recvString when parsing throws.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取矿务公司数据
 */
public class getkuangwugongsiData extends SdnyJsonBase {
    public String id = "";
    public ArrayList<singlekuangwugongsidata> retRows;

    public static String optString = "get_sap_kuangwugongsilist";

    public getkuangwugongsiData() {
        super(optString);
        interfaceUrl = "https://appserver.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlekuangwugongsidata>();
    }

    @Override
    public boolean ParsReturnData() {
        // With no parsed response the method returns false and leaves this blank dataMessage.
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray ret_array = outJsonObject.getJSONArray("result");
                for (int i = 0; i < ret_array.length(); i++) {
                    JSONObject jobj = ret_array.getJSONObject(i);
                    singlekuangwugongsidata data = new singlekuangwugongsidata();
                    // A fresh row whose companytype is empty gets a fixed label here, before
                    // fromJson reads jobj into it.
                    if("".equals(data.companytype)) data.companytype = "物资公司";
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
        try {
            optData.put("comtype", id);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }

    }

}
