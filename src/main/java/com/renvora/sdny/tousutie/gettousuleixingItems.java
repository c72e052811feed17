/*
 * Request object for the "get_fankui_type" operation. The constructor passes that option string to
 * SdnyJsonBase and sets the endpoint. Callers then set currentPage and dataHandler and call
 * RunDataAsync. ParsReturnData turns the "result" array of outJsonObject into
 * singletousuleixingItem rows. On success it sets dataMessage.arg1 to 0 and puts the list in obj;
 * on a parse exception it sets arg1 to 1.
 */
package com.renvora.sdny.tousutie;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class gettousuleixingItems extends SdnyJsonBase {
    public static String optString = "get_fankui_type";

    public gettousuleixingItems() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public ArrayList<singletousuleixingItem> retRows = new ArrayList<singletousuleixingItem>();
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retInfo = false;
        // With no response object, the method returns false and dataMessage stays a fresh Message.
        if (outJsonObject != null) {
            try {
                JSONArray rolesArray = this.outJsonObject.getJSONArray("result");
                for (int i = 0; i < rolesArray.length(); i++) {
                    JSONObject rolesJsonObj = rolesArray.getJSONObject(i);
                    singletousuleixingItem singledata = new singletousuleixingItem();
                    singledata.fromJson(rolesJsonObj);
                    retRows.add(singledata);
                }
                retInfo = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception e) {
                dataMessage.arg1 = 1;//定义错误码
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return retInfo;
    }

    @Override
    public void PacketData() {

    }
}
