/*
 * Posts a user suggestion with the phone number and reports the server's reply id. The public
 * fields are filled first and copied into optData by PacketData. ParsReturnData reads the reply
 * into dataMessage.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetopinionItems extends JsonBase {
    public static String optString = "nsr_post_suggest";

    public String phone;
    public String suggest;
    public SetopinionItems() {
        super(optString);
        interfaceUrl ="https://api.example/Interface/nsrdatainterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // Unlike the profile update, the id is kept as a string in obj and is not parsed. On
        // failure arg1 is 1 and obj stays null.
        dataMessage = new Message();
        boolean bTestRes = false;
        if (this.outJsonObject != null) {
            try {
                String tellString = this.outJsonObject.getJSONObject("result").getString("id");
                bTestRes=true;
                dataMessage.arg1 = 0;
                dataMessage.obj = tellString;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bTestRes;

    }

    @Override
    public void PacketData() {
        try {
            optData.put("phone", phone);
            optData.put("suggest", suggest);

        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
        }

    }

    /**
     * The body is empty, so this request adds nothing at this step.
     */
    @Override
    public void prepareCustomData() {
    }
}
