/*
 * Sends sid with the "update_sign_fromqrcode" operation and reads back the integer id and the msg
 * string from the reply's "result" object. On success dataMessage holds arg1 0, arg2 the id and
 * obj the message. If either field is missing or mistyped, it holds arg1 1 with the raw reply text
 * in obj.
 */
package com.renvora.jngs.activity;

import android.R;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class postGetInfos extends SdnyJsonBase {

    protected R.string userinfo;
    public static String optString = "update_sign_fromqrcode";

    public postGetInfos() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public String sid;

    @Override
    public void PacketData() {
        try {
            optData.put("sid", sid);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null)
            return false;
        try {
            JSONObject jbase = outJsonObject.getJSONObject("result");
            // getInt and getString throw when the key is absent or cannot be converted, which
            // sends control to the catch.
            int tempint = jbase.getInt("id");
            String msg = jbase.getString("msg");
            dataMessage.arg1 = 0;
            dataMessage.arg2 = tempint;
            dataMessage.obj = msg;
            return true;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            // recvString is the raw reply text inherited from the base class; it lets the caller
            // show or log a reply that could not be parsed.
            dataMessage.obj = this.recvString;
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }
}
