package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

/**
 * Logs a user in with account and password. On success arg1 is 0 and obj the user's record
 * (single_gz_userinfo_data from "result"); a record without an id gives arg1 1, an unreadable
 * reply arg1 1 with the raw text in obj.
 */
public class fm_userLogin extends SdnyJsonBase {

    public static String optString = "fm_user_login";
    public String account;
    public String pass;

    public single_gz_userinfo_data retRow = new single_gz_userinfo_data();

    public fm_userLogin() {
        super(optString);
    }

    @Override
    public void PacketData() {
        try {
            optData.put("account", account);
            optData.put("pass", pass);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            return false;
        }
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            retRow.fromJson(result);
            if (retRow.id != null && !"".equals(retRow.id) && !"0".equals(retRow.id)) {
                dataMessage.arg1 = 0;
                dataMessage.obj = retRow;
                return true;
            }
            dataMessage.arg1 = 1;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }
}
