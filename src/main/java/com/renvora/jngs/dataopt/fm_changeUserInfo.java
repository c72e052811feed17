/*
 * Submits an edit of the user record: the caller fills retRows, PacketData sends it as userinfo,
 * and the reply's result object reports success through a positive id.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.dataopt.fm_single_userinfo_Data;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class fm_changeUserInfo extends SdnyJsonBase {

    public fm_single_userinfo_Data retRows;
    public static String optString = "fm_user_edit";
    public String pass;
    public String account;

    public fm_changeUserInfo() {
        super(optString);
        retRows = new fm_single_userinfo_Data();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retbool = false;
        if (this.outJsonObject != null) {
            try {
                JSONObject jsonobj = outJsonObject.getJSONObject("result");
                int returnOri = jsonobj.optInt("id");
                dataMessage = new Message();
                // Success needs an id above zero: optInt gives 0 for a missing or non-numeric id,
                // so {"id":0} and {} both yield false with arg1 1.
                retbool = returnOri > 0;
                if (retbool) {
                    dataMessage.arg1 = 0;
                } else {
                    dataMessage.arg1 = 1;
                }
                // retRows is returned as the payload whether or not the edit succeeded.
                dataMessage.obj = retRows;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return retbool;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("userinfo", retRows.toJsonObject());
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }
}
