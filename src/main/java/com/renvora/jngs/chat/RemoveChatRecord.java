/*
 * Callers set reciveraccount, type and, for SINGLE, chatid as public fields before the request
 * runs. PacketData sends these with the logged-in account, and ParsReturnData looks only at
 * result.id.
 */
package com.renvora.jngs.chat;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

/**
 * Deletes chat records with a receiver: one message (SINGLE, by chatid) or all of them (ALL).
 * Success when result.id is above 0.
 */
public class RemoveChatRecord extends SdnyJsonBase {

    public enum TYPE {
        SINGLE, ALL
    }

    public String chatid;
    public String reciveraccount;
    /**
     * Defaults to SINGLE, so a delete-all request must set ALL explicitly.
     */
    public TYPE type = TYPE.SINGLE;

    public RemoveChatRecord() {
        super("do_remove_chat_record");
    }

    @Override
    public void PacketData() {
        try {
            optData.put("account", Const.gz_userinfo.usr_account);
            optData.put("reciveraccount", reciveraccount);
            // Sent for ALL as well; a null chatid leaves the key out.
            optData.put("chatid", chatid);
            // The type goes to the server as text: "1" for one message, "2" for all of them.
            optData.put("type", type == TYPE.ALL ? "2" : "1");
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        dataMessage.arg1 = 1;
        if (outJsonObject == null)
            return false;
        try {
            // optInt gives 0 when id is missing or not a number, which counts as failure; a
            // missing result object throws into the catch.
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
