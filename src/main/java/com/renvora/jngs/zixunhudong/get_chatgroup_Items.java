/*
 * Fetches the chat group list. PacketData adds no parameters, and ParsReturnData turns each entry
 * of the reply's result array into a singlebaiduyuntuisonglistItem holding only its guid as
 * dialogId, then places the list in dataMessage.obj.
 */
package com.renvora.jngs.zixunhudong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取聊天群组列表的解析类
 * 
 */
public class get_chatgroup_Items extends SdnyJsonBase {
    public ArrayList<singlebaiduyuntuisonglistItem> retRows = null;
    public static String optString = "get_chatgroup_list";


    public get_chatgroup_Items() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        // Created once per instance, so parsing again on the same instance appends to the earlier
        // rows.
        retRows = new ArrayList<singlebaiduyuntuisonglistItem>();

    }

    @Override
    public void PacketData() {

    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean ret = false;
        if (this.outJsonObject != null)
            try {
                JSONArray result = this.outJsonObject.getJSONArray("result");

                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.getJSONObject(i);
                    singlebaiduyuntuisonglistItem zixunitem = new singlebaiduyuntuisonglistItem();

                    // getString throws when guid is missing; the parse then returns false, but
                    // rows added before that entry stay in retRows.
                    zixunitem.dialogId = obj.getString("guid");
                    retRows.add(zixunitem);

                }

                // Reached only when every entry parsed; an empty result array still gives true
                // with an empty list.
                ret = true;
                this.dataMessage.arg1 = 0;
                this.dataMessage.obj = retRows;


            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
            }

        return ret;

    }
}
