/*
 * Request object for the register operation "do_register_getcomitcode". PacketData puts the phone
 * and the two codes into optData, and ParsReturnData turns the JSON reply into dataMessage, where
 * arg1 0 means success and 1 means failure with a message in obj.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class SetyanzhengmaData extends SdnyJsonBase {
    public static String optString = "do_register_getcomitcode";
    public String phone = "";
    public String regcode = "";
    public String yanzhengcode = "";

    public SetyanzhengmaData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    //解析json数据
    @Override
    public boolean ParsReturnData() {
        boolean retResult = false;

        dataMessage = new Message();
        if (outJsonObject == null)
            return retResult;

        try {
            dataMessage = new Message();
            JSONObject result = outJsonObject.optJSONObject("result");
            // Success means result.id is above 0. Otherwise the server's msg text is put in obj
            // for the caller to show.
            if (result.optInt("id") > 0) {
                retResult = true;
                dataMessage.arg1 = 0;
            } else {
                String strerror = result.optString("msg");
                dataMessage.arg1 = 1;
                dataMessage.obj = strerror;
                retResult = false;
            }
        } catch (Exception e) {
            // Any parse failure, such as a reply with no "result" object, reports failure with the
            // raw reply text in obj.
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
        }
        return retResult;

    }


    //把数据转换成Json格式字符串
    @Override
    public void PacketData() {
        try {
            // The phone number is sent under the key usr_account, and the two codes keep their own
            // names as keys.
            optData.put("usr_account", this.phone);
            optData.put("regcode", this.regcode);
            optData.put("yanzhengcode", this.yanzhengcode);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
