/*
 * Requests the attachments of one parent record through the get_attaches_byid operation and turns
 * the reply's result array into singlefujiandata rows. Callers set img_type and parent_id before
 * PacketData copies them into optData. ParsReturnData then reports the outcome in
 * dataMessage.arg1, 0 when rows were found and 1 otherwise, with either the list or the raw reply
 * in obj.
 */
package com.renvora.sdny.shangquandongtai;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_fujian extends SdnyJsonBase {
    public static String optString = "get_attaches_byid";

    /**
     * The list is never cleared, so parsing a second reply with the same instance appends to the
     * rows from the first.
     */
    public ArrayList<singlefujiandata> retRows = new ArrayList<singlefujiandata>();

    public String img_type = "";
    public String parent_id = "";

    public get_fujian() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("img_type", img_type);
            optData.put("parent_id", parent_id);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;

        dataMessage = new Message();
        // With no parsed reply the fresh Message keeps its default arg1 of 0 and a null obj, yet
        // the method returns false.
        if (null == outJsonObject) {
            return bRet;
        }

        try {
            JSONArray tmpAry = outJsonObject.getJSONArray("result");
            if (tmpAry.length() > 0) {
                for (int i = 0; i < tmpAry.length(); i++) {
                    JSONObject tmpObject = (JSONObject) tmpAry.get(i);
                    singlefujiandata tmpData = new singlefujiandata();
                    tmpData.fromJson(tmpObject);
                    retRows.add(tmpData);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bRet = true;
            } else {
                // An empty result array counts as failure here: arg1 is 1 and obj stays null.
                dataMessage.arg1 = 1;
            }
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
        }

        return bRet;
    }
}
