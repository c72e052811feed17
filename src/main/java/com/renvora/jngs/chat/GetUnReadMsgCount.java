package com.renvora.jngs.chat;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

/**
 * Asks how many chat messages the logged-in user has not read. Success: arg1 0 and obj the count
 * as text (result.count); otherwise arg1 1.
 */
public class GetUnReadMsgCount extends SdnyJsonBase {

    public GetUnReadMsgCount() {
        super("get_unread_msg_count");
    }

    @Override
    public void PacketData() {
        try {
            optData.put("account", Const.gz_userinfo.usr_account);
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
            dataMessage.obj = outJsonObject.getJSONObject("result").getString("count");
            dataMessage.arg1 = 0;
            return true;
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }
}
