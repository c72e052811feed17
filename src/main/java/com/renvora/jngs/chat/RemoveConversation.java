/*
 * Builds the request that removes a conversation and reads the server's reply: PacketData puts
 * listID into optData, and ParsReturnData turns outJsonObject into dataMessage, with arg1 0 on
 * success.
 */
package com.renvora.jngs.chat;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

/**
 * Deletes a conversation from the user's list by its list id. Success when result.id is above 0.
 */
public class RemoveConversation extends SdnyJsonBase {

    public String listID;

    public RemoveConversation() {
        super("do_remove_conversation");
    }

    @Override
    public void PacketData() {
        try {
            optData.put("listid", listID);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // arg1 starts at 1, so a missing reply, a reply without a result object (getJSONObject
        // throws) or an id of 0 all end as failure.
        dataMessage.arg1 = 1;
        if (outJsonObject == null)
            return false;
        try {
            if (outJsonObject.getJSONObject("result").optInt("id") > 0) {
                dataMessage.arg1 = 0;
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }
}
