/*
 * Requests the current user's invoicing details through "get_self_kaipiaoInfo" with no extra
 * request fields, and fills the single xinxidata object from the first element of the result
 * array. The outcome travels in dataMessage: arg1 0 with the data object, or arg1 1 with the raw
 * received text.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_ec_kaipiaoxinxi extends SdnyJsonBase {

    //数据接口
    public static String optString = "get_self_kaipiaoInfo";

    //返回数据
    public singleeckaipiaoxinxi xinxidata=new singleeckaipiaoxinxi();
    //构造函数
    public get_ec_kaipiaoxinxi() {
        super(optString);
        //接口url
        interfaceUrl= "https://appserver.example/Interface/jsoninterface.ashx";
    }


    @Override
    public void PacketData() {


    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray json = outJsonObject.optJSONArray("result");
                // A missing "result" makes optJSONArray return null, so length() throws and the
                // catch reports failure; an empty array still reports arg1 0 with xinxidata
                // unchanged.
                if (json.length() > 0) {
                    JSONObject obj = json.getJSONObject(0);
                    xinxidata.fromJson(obj);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = xinxidata;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isSuccess;
    }
}
