/*
 * Sends a complaint against an order under the "add_ts_dingdan" action and returns the id the
 * server assigns. The four public fields must be set before PacketData copies them into optData
 * under keys of the same names. ParsReturnData reads result.id and hands it over as a string in
 * dataMessage.obj.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 词条相关-添加词条订单错误报告
 */
public class AddOrderReport extends SdnyJsonBase {
    public AddOrderReport() {
        super("add_ts_dingdan");
    }

    public String ts_order;// 订单id
    public String tousuren_name;// 投诉人姓名
    public String ts_content;// 投诉内容
    public String tousuren_phone;// 投诉人电话

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("ts_order", ts_order);
            optData.put("tousuren_name", tousuren_name);
            optData.put("ts_content", ts_content);
            optData.put("tousuren_phone", tousuren_phone);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();
        try {
            JSONObject itemData = outJsonObject.getJSONObject("result");
            String idString = itemData.getString("id");
            // Success is set only after result and its id have been read; if either key is
            // missing, getString throws first, the method returns false and obj stays unset.
            blnReflg = true;


            dataMessage.arg1 = 0;
            // An empty id is reported as the string "-1" rather than as an empty string.
            dataMessage.obj = TextUtils.isEmpty(idString) ? "-1" : idString;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
