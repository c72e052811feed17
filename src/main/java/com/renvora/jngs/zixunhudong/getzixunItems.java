/*
 * Asks the server for the chat of one consultation dialog and turns the reply into a Message for
 * the caller. PacketData names the dialog by Const.strCurrentdialogId, read when the request is
 * packed. ParsReturnData accepts a "result" that is either an object carrying an id or an array of
 * chat records.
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

public class getzixunItems extends SdnyJsonBase{
    public static String optString = "get_chatgroup_info";
    public ArrayList<singlezixunItem> retRows = null;

    public getzixunItems() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlezixunItem>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                // getJSONObject throws when "result" is missing or is an array, and that exception
                // is what moves control to the array branch.
                JSONObject result2 = outJsonObject.getJSONObject("result");
                String notice = result2.optString("id").toString();
                // Both success paths leave arg1 at 0, so a handler must tell a String id from a
                // list by the type of obj.
                dataMessage.obj = notice;
                dataMessage.arg1 = 0;
                return true;
            } catch (Exception e2) {
                // "result" is not an object: parse it as a list of chat messages
                try {
                    JSONArray result = outJsonObject.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        singlezixunItem dreamItem = new singlezixunItem();
                        // getString throws on any missing field, so one incomplete record ends the
                        // parse with false. Records added before it stay in retRows, which nothing
                        // here clears.
                        dreamItem.name = item.getString("username");
                        dreamItem.notice = item.getString("chatcontent");
                        dreamItem.uid = item.getString("uid");
                        dreamItem.CurrentdialogId = item.getString("recid");
                        dreamItem.time = item.getString("ct");
                        retRows.add(dreamItem);
                    }
                    dataMessage.arg1 = 0;
                    dataMessage.obj = retRows;
                    return true;
                } catch (Exception e) {
                    LogUtil.e(LogTAG, e.getMessage());
                }
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("recid", Const.strCurrentdialogId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
