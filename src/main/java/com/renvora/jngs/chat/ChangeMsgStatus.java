/*
 * Builds a request carrying the current user's account and a target account, then treats a
 * positive result id as success. Set the target with setToAccount before PacketData runs;
 * SdnyJsonBase supplies optData, outJsonObject and the name passed to its constructor.
 */
package com.renvora.jngs.chat;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMsgStatus extends SdnyJsonBase {

    private String toAccount;

    public ChangeMsgStatus() {
        super("do_edit_msg_status");

    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            // The account is read from Const.gz_userinfo when the request is packed. A failed put
            // is only logged, so the request keeps whatever fields were already added.
            optData.put("account", Const.gz_userinfo.usr_account);
            optData.put("otheraccount", toAccount);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        boolean tt = false;
        dataMessage = new Message();
        JSONObject result = null;
        try {
            // A missing result object or id falls into the catch and returns false. For example,
            // id "7" gives true, while "0" or "-3" gives false.
            result = outJsonObject.getJSONObject("result");
            String id = result.getString("id");
            if (Integer.valueOf(id) > 0) {
                tt = true;
            } else {
                tt = false;
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return tt;
    }
}
