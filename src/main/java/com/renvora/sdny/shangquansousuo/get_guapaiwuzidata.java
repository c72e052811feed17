/*
 * Requests a filtered list through the shared JSON interface. PacketData copies the public filter
 * fields into optData, and ParsReturnData turns the reply's "result" array into
 * singleguapaiwuzidata rows held in retRows and handed out through dataMessage. The fields are
 * read when PacketData runs, so they must be set before it.
 */
package com.renvora.sdny.shangquansousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.guapaiwuzi.singleguapaiwuzidata;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_guapaiwuzidata extends SdnyJsonBase {
    public static String optString = "get_pririvex_wuzilist";
    public ArrayList<singleguapaiwuzidata> retRows = new ArrayList<>();

    public get_guapaiwuzidata() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }

    // 商圈id
    public String sq_id = "";
    //分类
    public String shangpin_leibie = "";
    // 型号
    public String shangpin_xinghao = "";
    // 名称
    public String shangpin_name = "";
    //规格
    public String shangpin_spec = "";


    @Override
    public void PacketData() {
        try {
            // Every filter is written, so an unset one goes out as an empty string rather than
            // being left out.
            optData.put("sq_id", sq_id);
            optData.put("shangpin_leibie", shangpin_leibie);
            optData.put("shangpin_xinghao", shangpin_xinghao);
            optData.put("shangpin_name", shangpin_name);
            optData.put("shangpin_spec", shangpin_spec);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean parseOK = false;
        dataMessage = new Message();
        // Without a reply object the method returns false with dataMessage blank, so arg1 is 0 and
        // obj is null, the same arg1 as success.
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // A missing or non-array "result" throws into the catch, which sets arg1 to 1 and
                // obj to the raw reply text; rows parsed before a failing element stay in retRows.
                JSONArray retInfo = outJsonObject.getJSONArray("result");
                for (int i = 0; i < retInfo.length(); i = i + 1) {
                    JSONObject subFlow = retInfo.getJSONObject(i);
                    singleguapaiwuzidata mSingleFlowItem = new singleguapaiwuzidata();
                    mSingleFlowItem.fromJson(subFlow);
                    retRows.add(mSingleFlowItem);
                }
                parseOK = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                parseOK = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return parseOK;
    }
}
