/*
 * Fetches the list of chat groups under the operation name "get_chat_group" and maps each entry of
 * the "result" array to a singlezixunlistItem holding its name and guid. The list reaches the
 * caller through dataMessage.obj. PacketData adds nothing, so the request carries only what the
 * base class puts in it.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlezixunlistItem;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getzixunlistItems extends SdnyJsonBase {
    static public String optString = "get_chat_group";
    public ArrayList<singlezixunlistItem> retRows = null;


    public getzixunlistItems() {
        super(optString);
        super.interfaceUrl = "https://appyd.example/Interface/sgydatainterface.ashx";

        retRows = new ArrayList<singlezixunlistItem>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean postRet = false;
        if (outJsonObject == null) {
            return false;
        }
        try {


            JSONArray jArray = outJsonObject.getJSONArray("result");

            if (jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject item = jArray.getJSONObject(i);
                    singlezixunlistItem sqitem = new singlezixunlistItem();
                    // optString yields an empty string for a missing key, so entries lacking
                    // "name" or "guid" are kept rather than aborting the parse.
                    sqitem.name = item.optString("name");
                    sqitem.CurrentdialogId = item.optString("guid");
                    retRows.add(sqitem);
                }
            }
            // An empty "result" array still counts as success and delivers an empty list; a
            // missing or non-array "result" returns false.
            postRet = true;

            dataMessage.obj = retRows;
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return postRet;
    }

    @Override
    public void PacketData() {

    }
}
