/*
 * Fetches the rows for one ztzdh value through the command "get_sap_fapiaodetail". PacketData
 * sends ztzdh in optData. ParsReturnData converts each object in the reply's "result" array into a
 * singleeckaipiaowuzidata appended to retRows, then reports through dataMessage: arg1 0 with
 * retRows as obj on success, or arg1 1 with the raw recvString on any exception.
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

public class geteckaipiaowuziData extends SdnyJsonBase {
    public static String optString = "get_sap_fapiaodetail";// 操作命令字

    /**
     * 参数字段，应用时注意和服务器匹配
     **/
    public String ztzdh = "";


    /**
     * 初始化,应用时注意和服务器匹配
     */
    public geteckaipiaowuziData() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";

        // retRows is created only here and is never cleared by ParsReturnData. Parsing twice on
        // one instance appends the second reply's rows after the first.
        retRows = new ArrayList<singleeckaipiaowuzidata>();
    }

    public ArrayList<singleeckaipiaowuzidata> retRows;

    /**
     * 数据组包,应用时注意和服务器匹配
     */
    @Override
    public void PacketData() {
        try {
            optData.put("ztzdh", ztzdh);
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
        }
    }

    /**
     * 解析返回数据,应用时注意和服务器匹配
     */
    @Override
    public boolean ParsReturnData() {
        // If outJsonObject is null, the try block is skipped: false is returned and dataMessage
        // keeps no obj.
        dataMessage = new Message();
        boolean returnVal = false;

        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // getJSONArray throws when "result" is missing or is not an array, which sends
                // control to the catch block. An empty array succeeds and reports an empty list.
                JSONArray resultJsonArray = this.outJsonObject.getJSONArray("result");

                for (int tempIndex = 0; tempIndex < resultJsonArray.length(); tempIndex++) {
                    JSONObject jsonKeyValue = resultJsonArray.getJSONObject(tempIndex);
                    singleeckaipiaowuzidata temp = new singleeckaipiaowuzidata();
                    temp.fromJson(jsonKeyValue);
                    retRows.add(temp);
                }

                returnVal = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception ex) {
                returnVal = false;
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }

        return returnVal;
    }
}
