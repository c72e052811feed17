/*
 * Sends a user-profile update request and turns the reply into a Message. Callers set the public
 * fields, then PacketData copies them into optData. ParsReturnData reads the id under result from
 * outJsonObject into dataMessage.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class SetgerenxinxiData extends SdnyJsonBase {
    /**
     * The operation name handed to the base constructor.
     */
    public static String optString = "do_update_userinfo";

    public String phone;
    public String password;
    public String name;
    public String cardnumber;
    public String villagename;
    public String villageid;
    public String sex;

    public SetgerenxinxiData() {
        super(optString);
        interfaceUrl ="https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // On success arg1 is 0 and arg2 is the id parsed as an int. Any failure sets arg1 to 1 and
        // puts the raw recvString in obj: a missing result, a missing id, or an id such as "abc"
        // that parseInt rejects. A null outJsonObject leaves an empty Message and returns false.
        dataMessage = new Message();
        boolean bTestRes = false;
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                String tellString = this.outJsonObject.getJSONObject("result").getString("id");
                bTestRes = true;
                dataMessage.arg1 = 0;
                dataMessage.arg2 = Integer.parseInt(tellString);
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bTestRes;

    }

    @Override
    public void PacketData() {
        try {
            // JSONObject.put with a null value removes the key, so any field left null is not
            // sent.
            optData.put("phone", phone);
            optData.put("password", password);
            optData.put("name", name);
            optData.put("cardnumber", cardnumber);
            optData.put("villagename", villagename);
            optData.put("villageid", villageid);
            optData.put("sex", sex);

        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }

    }
}
