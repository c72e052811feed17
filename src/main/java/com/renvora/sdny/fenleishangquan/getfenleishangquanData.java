/*
 * Requests a list filtered by createuser, sq_type and sq_leibie, which PacketData puts into
 * optData. ParsReturnData turns each element of the reply's "result" array into a
 * singleshangquanItem, appends it to retRows, and posts retRows with arg1 0. On any parse
 * exception it posts arg1 1 with the raw recvString instead. retRows is created once per instance,
 * so parsing twice with the same instance accumulates rows.
 */
package com.renvora.sdny.fenleishangquan;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.pririvex.singleshangquanItem;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the pririvex list filtered by createuser, sq_type and sq_leibie.
 */
public class getfenleishangquanData extends SdnyJsonBase {
    public static String optString = "get_pririvex_list";
    public ArrayList<singleshangquanItem> retRows;
    public String createuser = "";
    public String sq_type = "";
    public String sq_leibie = "";

    public getfenleishangquanData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleshangquanItem>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean parseResult = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray result = outJsonObject.getJSONArray("result");
                // An empty array still counts as success and posts an empty list.
                for (int i = 0; i < result.length(); i++) {
                    JSONObject itemJson = result.getJSONObject(i);
                    singleshangquanItem item = new singleshangquanItem();
                    item.fromJson(itemJson);
                    // If a later element fails, the items already appended stay in retRows, but
                    // the message reports failure.
                    retRows.add(item);
                }
                parseResult = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                parseResult = true;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return parseResult;
    }

    @Override
    public void PacketData() {
        try {
            // createuser stays "" unless the caller sets it; FenLeiPririVex_activity sets only
            // sq_type and sq_leibie.
            this.optData.put("createuser", this.createuser);
            this.optData.put("sq_type", this.sq_type);
            this.optData.put("sq_leibie", this.sq_leibie);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
