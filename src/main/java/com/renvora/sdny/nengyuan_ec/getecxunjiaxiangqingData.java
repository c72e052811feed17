/*
 * Fetches detail rows for one ccid through the command "get_ec_changcidetail". PacketData places
 * ccid in optData. ParsReturnData maps each object of the reply's "result" array, in array order,
 * to a singleecxunjiajingjiadata in retRows. It then sets dataMessage to arg1 0 with retRows as
 * obj, or to arg1 1 with recvString when parsing throws.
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

public class getecxunjiaxiangqingData extends SdnyJsonBase {
    public static String optString = "get_ec_changcidetail";// 操作命令字

    /**
     * 参数字段，应用时注意和服务器匹配
     **/
    public String ccid = "";


    /**
     * 初始化,应用时注意和服务器匹配
     */
    public getecxunjiaxiangqingData() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";

        // retRows is allocated once per instance and ParsReturnData only appends to it. Reusing an
        // instance for a second request keeps the earlier rows ahead of the new ones.
        retRows = new ArrayList<singleecxunjiajingjiadata>();
    }

    public ArrayList<singleecxunjiajingjiadata> retRows;

    /**
     * 数据组包,应用时注意和服务器匹配
     */
    @Override
    public void PacketData() {
        try {
            optData.put("ccid", ccid);
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
        }
    }

    /**
     * 解析返回数据,应用时注意和服务器匹配
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean returnVal = false;

        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // A "result" that is absent or not an array makes getJSONArray throw, so the catch
                // block reports arg1 1. For example, a "result" holding three objects yields a
                // retRows of size 3.
                JSONArray resultJsonArray = this.outJsonObject.getJSONArray("result");

                for (int tempIndex = 0; tempIndex < resultJsonArray.length(); tempIndex++) {
                    JSONObject jsonKeyValue = resultJsonArray.getJSONObject(tempIndex);
                    singleecxunjiajingjiadata temp = new singleecxunjiajingjiadata();
                    temp.fromJson(jsonKeyValue);
                    retRows.add(temp);
                }
                returnVal = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception ex) {
                // A failure part-way through the loop keeps any rows already appended in retRows,
                // but obj is the raw recvString rather than the list.
                returnVal = false;
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }

        return returnVal;
    }
}
