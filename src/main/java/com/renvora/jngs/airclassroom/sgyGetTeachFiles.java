/*
 * Requests the teaching-file list for one type and turns the JSON reply into singleTeachFileInfo
 * rows. PacketData fills optData with the type id and a page number before the request.
 * ParsReturnData then reads outJsonObject and appends one row per element of the "result" array to
 * retRows. It leaves the outcome in dataMessage: arg1 0 with the list, or arg1 1 with the raw
 * received text.
 */
package com.renvora.jngs.airclassroom;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class sgyGetTeachFiles extends SdnyJsonBase {
    public static String optString = "sgy_get_airclass";
    /**
     * Sent to the server as "id"; it must be set before PacketData runs, otherwise an empty string
     * is sent.
     */
    public String typeID = "";

    public ArrayList<singleTeachFileInfo> retRows;

    public sgyGetTeachFiles()
    {
        super(optString);
        this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        retRows = new ArrayList<singleTeachFileInfo>();
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean retParseBool = false;
        // When outJsonObject is null nothing is parsed, false is returned and dataMessage stays a
        // blank Message.
        if (this.outJsonObject != null) {
            try {
                JSONArray array = this.outJsonObject.getJSONArray("result");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject currNewsObj = array.getJSONObject(i);
                    singleTeachFileInfo currData = new singleTeachFileInfo();
                    // optString gives "" for a missing key, so absent fields become empty strings
                    // instead of failing the whole parse.
                    currData.id = currNewsObj.optString("id");
                    currData.filename = currNewsObj.optString("filename");
                    currData.loadtime = currNewsObj.optString("loadtime");
                    retRows.add(currData);
                }

                retParseBool = true;

                this.dataMessage.arg1 = 0;
                this.dataMessage.obj = retRows;
            } catch (Exception ex) {
                LogUtil.e(LogTAG, ex.getMessage());
                this.dataMessage.arg1 = 1;
                this.dataMessage.obj = this.recvString;
            }
        }
        return retParseBool;
    }

    @Override
    public void PacketData() {
        try {
            this.optData.put("id", typeID);
            // The page is fixed at "1", so only the first page is ever requested.
            this.optData.put("currentpage", "1");
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}
