/*
 * Sends the search filters createuser, sq_type, sq_leibie and sq_name through PacketData.
 * ParsReturnData then builds one singleshangquandata per element of the reply's "result" array.
 * The fields are read when PacketData runs, so set them first; afterwards the rows are in retRows
 * and, on success, in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.shangquansousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.quanbushangqun.singleshangquandata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Circle search request. Its rows are singleshangquandata, the type PririVex_Xinxi_Adapter
 * displays.
 */
public class get_sousuoshangquanData extends SdnyJsonBase {
    public static String optString = "get_pririvex_list";
    public ArrayList<singleshangquandata> retRows = new ArrayList<singleshangquandata>();

    public get_sousuoshangquanData() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }
    // 查询人
    public String createuser = "";
    //商圈类型
    public String sq_type = "";
    //商圈名称
    public String sq_name = "";
    //商圈类别
    public String sq_leibie = "";

    @Override
    public boolean ParsReturnData() {
        boolean parseOK = false;
        // With no reply object nothing is parsed and false is returned, leaving a fresh Message
        // whose arg1 is 0 by default.
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // A reply without a "result" array, or with an element that is not an object,
                // sends control to the catch, where arg1 becomes 1 and obj the raw reply string.
                JSONArray retInfo = outJsonObject.getJSONArray("result");
                for (int i = 0; i < retInfo.length(); i = i + 1) {
                    JSONObject subFlow = retInfo.getJSONObject(i);
                    singleshangquandata mSingleFlowItem = new singleshangquandata();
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


    @Override
    public void PacketData() {
        try {
            // Each filter is sent even when empty, under a key equal to its field name.
            optData.put("createuser", createuser);
            optData.put("sq_type", sq_type);
            optData.put("sq_leibie", sq_leibie);
            optData.put("sq_name", sq_name);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
