/*
 * Sends "get_self_kaipiaoInfo" with no extra fields to a separate invoice server and fills
 * xinxidata from the first element of the result array. On a parse failure dataMessage carries
 * arg1 1 and a fixed failure text instead of the raw response.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_ec_kaipiaoxinxi1 extends SdnyJsonBase {

    //数据接口
    public static String optString = "get_self_kaipiaoInfo";

    //返回数据
    public singleeckaipiaoxinxi1 xinxidata=new singleeckaipiaoxinxi1();
    //构造函数
    public get_ec_kaipiaoxinxi1() {
        super(optString);
        //接口url
        interfaceUrl= "https://invoiceserver.example/Interface/jsoninterface.ashx";
    }


    @Override
    public void PacketData() {


    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        dataMessage = new Message();
        // When no response object exists, dataMessage stays a blank Message whose arg1 is 0.
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray json = outJsonObject.optJSONArray("result");
                // A missing "result" makes optJSONArray return null, so length() throws into the
                // failure branch; an empty array leaves xinxidata unchanged.
                if (json.length() > 0) {
                    JSONObject obj = json.getJSONObject(0);
                    xinxidata.fromJson(obj);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = xinxidata;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = "获取开票信息失败";
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isSuccess;
    }
}
