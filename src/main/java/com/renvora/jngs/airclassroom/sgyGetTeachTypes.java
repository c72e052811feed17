/*
 * Parses the teaching-type list into singleTeachTypeInfo rows holding an id and a name. The
 * outcome goes into dataMessage the same way as the other request classes do. It overrides no
 * PacketData, so it puts no fields of its own into optData.
 */
package com.renvora.jngs.airclassroom;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class sgyGetTeachTypes extends SdnyJsonBase {
    public static String optString = "sgy_get_teach_types";

    public ArrayList<singleTeachTypeInfo> retRows;

    public sgyGetTeachTypes()
    {
        super(optString);
        this.interfaceUrl = "https://server.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singleTeachTypeInfo>();
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean retParseBool = false;
        if (this.outJsonObject != null) {
            try {
                // getJSONArray throws when "result" is absent or not an array; the catch then sets
                // arg1 to 1 with recvString as obj.
                JSONArray array = this.outJsonObject.getJSONArray("result");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject currNewsObj = array.getJSONObject(i);
                    singleTeachTypeInfo currData = new singleTeachTypeInfo();
                    // Both fields use optString, so a row lacking "id" or "name" still gets added
                    // with empty strings.
                    currData.id = currNewsObj.optString("id");
                    currData.name = currNewsObj.optString("name");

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
}
