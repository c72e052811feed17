/*
 * Requests the chat group list and turns each row of the result array into a
 * singlebaiduyuntuisonglistItem that holds only its guid, as dialogId. PacketData adds nothing, so
 * the request carries only what SdnyJsonBase supplies. ParsReturnData puts the list on
 * dataMessage.obj with arg1 0 and returns true only when every row has parsed.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlebaiduyuntuisonglistItem;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_chatgroup_Items extends SdnyJsonBase {
    public static String optString = "get_chatgroup_list";
    /**
     * The list is created once in the constructor and only appended to, so a second parse on the
     * same instance adds to the earlier rows.
     */
    public ArrayList<singlebaiduyuntuisonglistItem> retRows = null;

    public get_chatgroup_Items() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlebaiduyuntuisonglistItem>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bRet = false;
        if (outJsonObject != null) {
            try {
                JSONArray jsonArray = outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    singlebaiduyuntuisonglistItem item = new singlebaiduyuntuisonglistItem();
                    // getString throws when guid is missing, which ends the loop; rows added
                    // before that stay in retRows, but bRet stays false.
                    item.dialogId = jsonObject.getString("guid");
                    retRows.add(item);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bRet = true;

            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;

    }

    @Override
    public void PacketData() {

    }

}
