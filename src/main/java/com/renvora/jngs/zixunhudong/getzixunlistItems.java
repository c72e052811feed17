/*
 * Fetches the list of consultation groups and returns it in a Message as name and guid pairs; the
 * request adds no fields of its own, since PacketData is empty.
 */
package com.renvora.jngs.zixunhudong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getzixunlistItems extends SdnyJsonBase{
    public static String optString = "get_chat_group";
    public ArrayList<singlezixunlistItem> retRows = null;

    public getzixunlistItems() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlezixunlistItem>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                // A missing or non-array "result" is logged and gives false with obj unset, while
                // an empty array still gives true with an empty list.
                JSONArray result = outJsonObject.getJSONArray("result");
                if (result.length()>0){
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        singlezixunlistItem dreamItem = new singlezixunlistItem();
                        // optString yields an empty string instead of throwing when a field is
                        // absent, so incomplete entries are still added.
                        dreamItem.name = item.optString("name");
                        dreamItem.CurrentdialogId = item.optString("guid");
                        retRows.add(dreamItem);
                    }
                }
                dataMessage.obj = retRows;
                return true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
    }
}
