/*
 * Submits a phone number as usr_account to the do_qqregister_comitcode operation and reports the
 * outcome through dataMessage. A positive result.id gives arg1 0. Otherwise arg1 is 1 with the
 * server's msg text in obj. A reply whose result object is missing gives arg1 1 with the raw reply
 * string.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class Getyanzhengma_yanzheng extends SdnyJsonBase {
    public static String optString = "do_qqregister_comitcode";

    public Getyanzhengma_yanzheng() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }
    /**
     * Defaults to an empty string, so an unset phone still sends usr_account, with an empty value.
     */
    public String phone = "";
    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject result = outJsonObject.optJSONObject("result");
                // msg is read before the id check so the failure branch can pass it on; on success
                // it is not used.
                String msgid=result.optString("msg");
                int is_haveData = result.optInt("id");
                if (is_haveData > 0) {
                    dataMessage.arg1 = 0;
                    return true;
                } else {
                    dataMessage.arg1 = 1;
                    dataMessage.obj=msgid;
                }
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("usr_account", phone);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
