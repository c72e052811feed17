package com.renvora.jngs.chat;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

/**
 * Sends a chat message from the logged-in user to an account: type "1" text (the default), "2"
 * picture, "3" voice (the file is uploaded afterwards under the returned id). Success: arg1 0
 * and obj the new message id (result.id, above 0); otherwise arg1 1.
 */
public class SendMessage extends SdnyJsonBase {

    public String to;
    public String content;
    public String type = "1";

    public SendMessage() {
        super("do_send_msg");
    }

    @Override
    public void PacketData() {
        try {
            optData.put("account", Const.gz_userinfo.usr_account);
            optData.put("otheraccount", to);
            optData.put("content", content);
            optData.put("type", type);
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
            String id = outJsonObject.getJSONObject("result").getString("id");
            if (Integer.parseInt(id) > 0) {
                dataMessage.arg1 = 0;
                dataMessage.obj = id;
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }
}
