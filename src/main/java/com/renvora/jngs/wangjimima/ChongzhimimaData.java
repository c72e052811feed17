/*
 * Request object for one server operation. Callers set commitcode, phone and usr_pwd, and
 * PacketData copies them into optData. ParsReturnData turns the JSON reply into dataMessage, with
 * arg1 0 for success or 1 plus a text for failure. The operation name goes to the SdnyJsonBase
 * constructor, and the endpoint goes in interfaceUrl.
 */
package com.renvora.jngs.wangjimima;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.dataopt.fm_single_userinfo_Data;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class ChongzhimimaData extends SdnyJsonBase {
    /**
     * Sent under the key "comitcode", which is spelled differently from this field.
     */
    public String commitcode = "";
    public String phone = "";
    public String usr_pwd = "";

    public static String optString = "do_reset_pubuserpwd";
    public fm_single_userinfo_Data retRows;

    public ChongzhimimaData() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }
    @Override
    public boolean ParsReturnData() {
        boolean exec_result = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject resultObj = outJsonObject.optJSONObject("result");
                int ret_code = resultObj.optInt("id");
                // optInt returns 0 when "id" is absent, so a missing id counts as failure. For
                // example, {"result":{"id":0,"msg":"x"}} gives arg1 1 with obj "x".
                if( ret_code > 0){
                    dataMessage.arg1 = 0;
                    exec_result = true;
                }else {
                    String err_msg = resultObj.optString("msg");
                    dataMessage.arg1 = 1;
                    dataMessage.obj = err_msg;
                }

            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }

        }

        // When no JSON reply was parsed, this returns false, and dataMessage is a fresh empty
        // Message.
        return exec_result;

    }

    @Override
    public void PacketData() {
        try {
            optData.put("comitcode", commitcode);
            optData.put("usr_account", phone);
            optData.put("usr_pwd", usr_pwd);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
