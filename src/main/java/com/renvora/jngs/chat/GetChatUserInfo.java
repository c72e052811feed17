/*
 * PacketData puts the account into optData, and ParsReturnData turns outJsonObject into
 * dataMessage for the handler that waits on it.
 */
package com.renvora.jngs.chat;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

/**
 * Fetches a chat partner's profile by account. Success: arg1 0 and obj the ChatUserInfo read from
 * "result"; otherwise arg1 1.
 */
public class GetChatUserInfo extends SdnyJsonBase {

    private String account;

    public GetChatUserInfo() {
        super("get_chat_userinfo");
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void PacketData() {
        try {
            // A null account leaves the key out of optData; a JSON error is only logged.
            optData.put("account", account);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // Failure is preset, so every early exit, including a missing reply, reports arg1 1.
        dataMessage.arg1 = 1;
        if (outJsonObject == null)
            return false;
        try {
            // getJSONObject throws when "result" is missing or not an object; that lands in the
            // catch with arg1 still 1.
            JSONObject result = outJsonObject.getJSONObject("result");
            ChatUserInfo info = new ChatUserInfo();
            info.fromJson(result);
            dataMessage.arg1 = 0;
            dataMessage.obj = info;
            return true;
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }
}
