/*
 * Request object that sends only the phone value, under usr_account, for one server operation. Its
 * reply handling matches ChongzhimimaData: a positive result id gives arg1 0 and true. Anything
 * else gives arg1 1 with the server's msg, or with the raw reply when parsing throws.
 */
package com.renvora.jngs.wangjimima;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class Getyanzhengma_wjmm_Data extends SdnyJsonBase {
    public String phone = "";
    public static String optString = "do_get_smsverifycode";
    public Getyanzhengma_wjmm_Data() {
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
                // optInt defaults to 0, so an absent id falls into the failure branch.
                int ret_code = resultObj.optInt("id");
                if( ret_code > 0){
                    dataMessage.arg1 = 0;
                    exec_result = true;
                }else {
                    String err_msg = resultObj.optString("msg");
                    dataMessage.arg1 = 1;
                    dataMessage.obj = err_msg;
                }

            } catch (Exception e) {
                // Reached, for example, when "result" is missing and resultObj is null. The caller
                // then gets the raw reply text.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }

        }

        return exec_result;

    }

    @Override
    public void PacketData() {
        try {
            // A JSONException here is only printed, and the request goes out without the key.
            optData.put("usr_account",phone);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
