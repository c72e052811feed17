/*
 * Fetches the messages of the dialog named by Const.strCurrentdialogId and turns each result row
 * into a singlehistoryItem holding the sender name, time and content. PacketData sends that id as
 * recid, so it has to be set before the request runs, as Zixun_list_activity does when a row is
 * tapped. ParsReturnData returns the list on dataMessage.obj and reports success once the result
 * array has been read.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlehistoryItem;
import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gethistoryItems extends SdnyJsonBase {
    public static String optString = "get_chatgroup_info";

    public ArrayList<singlehistoryItem> retRows = null;

    public gethistoryItems() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlehistoryItem>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bRet = false;
        if (outJsonObject != null) {
            try {
                JSONArray jsonArray = outJsonObject.getJSONArray("result");
                // An empty result array still succeeds with an empty list; only a missing or
                // non-array result fails.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        singlehistoryItem item = new singlehistoryItem();
                        // optString returns "" for absent fields, so a row with missing fields
                        // still becomes an item.
                        item.name = jsonObject.optString("username");
                        item.time = jsonObject.optString("ct");
                        item.notice = jsonObject.optString("chatcontent");
                        retRows.add(item);
                    }
                }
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
        try {
            optData.put("recid", Const.strCurrentdialogId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * The empty override does not call super.prepareCustomData(), unlike the processors'
     * overrides, so the base preparation does not run for this request.
     */
    @Override
    public void prepareCustomData() {
    }
}
