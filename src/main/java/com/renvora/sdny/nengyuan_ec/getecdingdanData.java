/*
 * Fetches the SAP order list for the order number in ebeln via "get_sap_order" and turns each
 * element of the result array into a singleecdingdandata. Each item's times value is read as a
 * millisecond timestamp and formatted into bedat as yyyy-MM-dd; a value that cannot be converted
 * leaves bedat empty while the row is still kept. ebeln must be set before PacketData runs.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getecdingdanData extends SdnyJsonBase {

    //数据接口
    public static String optString = "get_sap_order";
    //请求参数
    public String ebeln="";
    //返回数据
    public ArrayList<singleecdingdandata> retRows;
    //构造函数
    public getecdingdanData() {
        super(optString);
        //接口url
        interfaceUrl= "https://appserver.example/Interface/jsoninterface.ashx";
        // Created once per instance and only appended to in ParsReturnData, so a reused instance
        // accumulates rows from every parse.
        retRows=new ArrayList<singleecdingdandata>();
    }

    @Override
    public void PacketData() {

        try {
            optData.put("ebeln", ebeln);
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
                // getJSONArray throws when "result" is missing or not an array, sending the whole
                // call to the failure branch with arg1 1 and the raw text.
                JSONArray json = outJsonObject.getJSONArray("result");
                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.getJSONObject(i);
                    singleecdingdandata giveitem = new singleecdingdandata();
                    giveitem.fromJson(obj);
                    String pdateStr = "";
                    try {
                        // Formatting uses the device's default time zone, so the same timestamp
                        // can give a different day on devices in other zones.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // A times value that cannot become a Long throws here, and the empty date
                        // string is kept.
                        java.lang.Long timestamp = new Long(giveitem.times);
                        pdateStr = format.format(new Date(timestamp));
                    } catch (Exception e) {
                        //时间戳无效时日期留空
                    }
                    giveitem.bedat=pdateStr;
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
