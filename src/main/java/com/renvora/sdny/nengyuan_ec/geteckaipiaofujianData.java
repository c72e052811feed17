/*
 * Sends the command "get_fapiao_toexcel" for one ztzdh value and turns the reply into a single
 * singleecfujianfanhuidata. PacketData copies ztzdh into optData, and ParsReturnData reads
 * outJsonObject and leaves its outcome in dataMessage.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class geteckaipiaofujianData extends SdnyJsonBase {
    public static String optString = "get_fapiao_toexcel";// 操作命令字

    /**
     * 参数字段，应用时注意和服务器匹配
     **/
    public String ztzdh = "";


    /**
     * 初始化,应用时注意和服务器匹配
     */
    public geteckaipiaofujianData() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";

    }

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
        // dataMessage is replaced before the null check. A null outJsonObject therefore yields
        // false and a Message with no obj, never a Message left over from an earlier call.
        dataMessage = new Message();
        boolean returnVal = false;

        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject resultJson = this.outJsonObject.optJSONObject("result");
                singleecfujianfanhuidata temp=new singleecfujianfanhuidata();
                temp.fromJson(resultJson);

                // On success arg1 is 0 and obj is the parsed record. Any exception while parsing
                // instead gives arg1 1, the raw recvString as obj, and a false return.
                returnVal = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = temp;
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
