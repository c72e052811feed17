/*
 * Fetches the chat messages of the dialog whose id is held in Const.strCurrentdialogId from a
 * fixed interface URL, under the operation name "get_chatgroup_info", and turns the JSON reply
 * into an android Message for the caller's handler. PacketData puts that id into the request data
 * as "recid". ParsReturnData then reads "result" first as an object carrying one posted entry's id
 * and, failing that, as an array of messages. Either successful shape sets arg1 to 0 and returns
 * true.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlezixunItem;
import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getzixunItems extends SdnyJsonBase {
    static public String optString = "get_chatgroup_info";
    /**
     * Parsed messages accumulate here and the list is never cleared, so parsing twice on one
     * instance appends to the earlier rows.
     */
    public ArrayList<singlezixunItem> retRows = null;


    public getzixunItems() {
        super(optString);
        super.interfaceUrl = "https://appyd.example/Interface/sgydatainterface.ashx";

        retRows = new ArrayList<singlezixunItem>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean postRet = false;
        if (outJsonObject == null) {
            return false;
        }
        try {
            // A single object result carries the id of the posted entry
            JSONObject arrob = outJsonObject.getJSONObject("result");
            // optString gives an empty string when the object has no "id", so this path still
            // reports success.
            dataMessage.obj = arrob.optString("id").toString();
            dataMessage.arg1 = 0;
            return true;
        } catch (Exception e) {
            // Otherwise the result is the list of chat messages
            try {
                JSONArray jsonlist = outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonlist.length(); i++) {
                    JSONObject item = jsonlist.getJSONObject(i);
                    singlezixunItem sitem = new singlezixunItem();
                    // getString throws on a missing field, which ends the loop; rows added before
                    // it stay in retRows, but false is returned and obj is not set.
                    sitem.name = item.getString("username");
                    sitem.notice = item.getString("chatcontent");
                    sitem.uid = item.getString("uid");
                    sitem.CurrentdialogId = item.getString("recid");
                    sitem.time = item.getString("ct");
                    retRows.add(sitem);
                }
                postRet = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception e2) {
                LogUtil.e(LogTAG, e2.getMessage());
            }
        }
        return postRet;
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
