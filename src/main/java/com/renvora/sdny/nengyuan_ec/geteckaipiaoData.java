/*
 * Fetches invoice rows from "get_sap_fapiao" for the value in ztzdh and converts each result
 * element into a singleeckaipiaodata. PacketData must run after ztzdh is set; ParsReturnData then
 * fills retRows and reports through dataMessage, with arg1 0 and the list or arg1 1 and the raw
 * response text.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class geteckaipiaoData extends SdnyJsonBase {

    //数据接口
    public static String optString = "get_sap_fapiao";
    //请求参数
    public String ztzdh="";
    //返回数据
    public ArrayList<singleeckaipiaodata> retRows;
    //构造函数
    public geteckaipiaoData() {
        super(optString);
        //接口url
        interfaceUrl= "https://appserver.example/Interface/jsoninterface.ashx";
        // Created once per instance and only appended to, so a reused instance accumulates rows
        // from every parse.
        retRows=new ArrayList<singleeckaipiaodata>();
    }

    @Override
    public void PacketData() {

        try {
            optData.put("ztzdh", ztzdh);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // An empty result array still succeeds and delivers an empty list; a missing one
                // throws into the failure branch.
                JSONArray json = outJsonObject.getJSONArray("result");
                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.getJSONObject(i);
                    singleeckaipiaodata giveitem = new singleeckaipiaodata();
                    giveitem.fromJson(obj);
                    retRows.add(giveitem);
                }
                isSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                isSuccess = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isSuccess;
    }
}
