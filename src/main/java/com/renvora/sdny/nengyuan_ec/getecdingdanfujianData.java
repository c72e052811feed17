/*
 * Asks "get_order_toexcel" about the order in ebeln and wraps the result object in a
 * singleecfujianfanhuidata sent through dataMessage with arg1 0. ebeln must be assigned before
 * PacketData copies it into optData.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class getecdingdanfujianData extends SdnyJsonBase {

    //数据接口
    public static String optString = "get_order_toexcel";
    //请求参数
    public String ebeln="";
    //构造函数
    public getecdingdanfujianData() {
        super(optString);
        //接口url
        interfaceUrl= "https://appserver.example/Interface/jsoninterface.ashx";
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
                // optJSONObject yields null when "result" is absent or not an object; what
                // fromJson does with that is decided by the data class.
                JSONObject json = outJsonObject.optJSONObject("result");
                singleecfujianfanhuidata wuzi = new singleecfujianfanhuidata();
                wuzi.fromJson(json);
                isSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = wuzi;
                isSuccess = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                // Failures hand back the raw received text rather than an object, so receivers
                // must check arg1 before casting obj.
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isSuccess;
    }
}
