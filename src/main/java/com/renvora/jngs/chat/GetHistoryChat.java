/*
 * PacketData sends the logged-in account from Const.gz_userinfo together with the receiver set
 * through setReciveraccount. ParsReturnData builds one ChatHistoryData per element of the result
 * array, keeping the server's order.
 */
package com.renvora.jngs.chat;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Fetches the message history between the logged-in user and a receiver. Success: arg1 0 and obj
 * the list of ChatHistoryData (from the "result" array); otherwise arg1 1.
 */
public class GetHistoryChat extends SdnyJsonBase {

    private String reciveraccount;

    public GetHistoryChat() {
        super("get_history_chat");
    }

    public void setReciveraccount(String reciveraccount) {
        this.reciveraccount = reciveraccount;
    }

    @Override
    public void PacketData() {
        try {
            // The account is read while packing, so a user profile must already be loaded into
            // Const.gz_userinfo.
            optData.put("account", Const.gz_userinfo.usr_account);
            optData.put("reciveraccount", reciveraccount);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // Starts as failure and becomes 0 only after every row has parsed.
        dataMessage.arg1 = 1;
        if (outJsonObject == null)
            return false;
        try {
            JSONArray result = outJsonObject.getJSONArray("result");
            ArrayList<ChatHistoryData> rows = new ArrayList<ChatHistoryData>();
            // An empty array still counts as success and yields an empty list.
            for (int i = 0; i < result.length(); i++) {
                ChatHistoryData row = new ChatHistoryData();
                // One bad element discards the whole list: the catch leaves arg1 at 1 and obj
                // unset.
                row.fromJson(result.getJSONObject(i));
                rows.add(row);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = rows;
            return true;
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }
}
