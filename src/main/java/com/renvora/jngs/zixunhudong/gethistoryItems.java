/*
 * Loads the message history of the current dialog. PacketData sends the shared
 * Const.strCurrentdialogId as recid, so that field must hold the dialog id before the request is
 * packed. ParsReturnData maps each result entry to a singlehistoryItem with username, ct as time
 * and chatcontent as notice, and puts the list in dataMessage.obj.
 */
package com.renvora.jngs.zixunhudong;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前会话聊天记录的解析类
 * 
 */
public class gethistoryItems extends SdnyJsonBase {
    public ArrayList<singlehistoryItem> retRows = null;
    public static String optString = "get_chatgroup_info";


    public gethistoryItems() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlehistoryItem>();

    }

    @Override
    public void PacketData() {

        try {
            // Uses whatever id the shared field holds at the moment the request is packed.
            optData.put("recid", Const.strCurrentdialogId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean ret = false;
        if (this.outJsonObject != null)
            try {
                JSONArray result = this.outJsonObject.getJSONArray("result");
                // An empty array skips the loop but still returns true with an empty list.
                if (result.length() > 0) {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject obj = result.getJSONObject(i);
                        singlehistoryItem zixunitem = new singlehistoryItem();

                        // optString yields an empty string for a missing field, so such an entry
                        // still becomes a row; only a missing result array makes the parse fail.
                        zixunitem.name = obj.optString(
                                "username");
                        zixunitem.time = obj.optString("ct");
                        zixunitem.notice = obj.optString("chatcontent");
                        retRows.add(zixunitem);

                    }
                }

                // arg1 is not set here, so it keeps Message's default of 0.
                ret = true;
                this.dataMessage.obj = retRows;


            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
            }

        return ret;

    }
}
