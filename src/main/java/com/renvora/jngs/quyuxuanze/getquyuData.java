/*
 * Fetches the list of areas, sending no parameters beyond the operation name, and parses the
 * reply's "result" array into singlequyuData rows. On success, dataMessage.arg1 is set to 0 and
 * obj holds the row list. A parse failure sets arg1 to 1 and puts recvString in obj.
 */
package com.renvora.jngs.quyuxuanze;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getquyuData extends SdnyJsonBase {
    public static String optString = "get_village_info";

    public ArrayList<singlequyuData> retRows;

    public getquyuData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlequyuData>();
    }

    @Override
    public void PacketData() {

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray childobjects = outJsonObject.getJSONArray("result");
                // Each element is filled by fromJson and appended to retRows; an empty array still
                // reports success with an empty list.
                for (int i = 0; i < childobjects.length(); i++) {
                    JSONObject childobject = childobjects.getJSONObject(i);
                    singlequyuData quyuData = new singlequyuData();
                    quyuData.fromJson(childobject);
                    retRows.add(quyuData);

                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                return true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
                return false;
            }
        }
        return false;
    }
}
