/*
 * Queries do_sap_importbarcode_list and returns the reply rows with their ct value reformatted.
 * PacketData sends the ebeln and isdeail fields. ParsReturnData expects result to be an array and
 * converts each entry. It posts the list with arg1 0, or the raw reply with arg1 1 when parsing
 * throws.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getsapdaohuolishi_danhaoData extends SdnyJsonBase {
    public static String optString = "do_sap_importbarcode_list";

    public getsapdaohuolishi_danhaoData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlesapdaohuolishi_danhaodata>();
    }

    public String sapcode = "";
    public String lifnr = "";

    public String currentpage = "";

    public String ebeln = "";

    public String isdeail = "";

    //LIST
    public ArrayList<singlesapdaohuolishi_danhaodata> retRows;

    public boolean ParsReturnData() {
        // A fresh Message is made before the null check, so a missing reply leaves arg1 at 0 and
        // obj null while the method returns false.
        dataMessage = new Message();
        if (outJsonObject == null) return false;
        try {
            dataMessage = new Message();
            JSONArray jsonArray = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjData = jsonArray.getJSONObject(i);
                singlesapdaohuolishi_danhaodata data = new singlesapdaohuolishi_danhaodata();
                data.fromJson(jsonObjData);

                // The raw ct is overwritten by the CalendarTest.formatDateTime result, so readers
                // of retRows see only the formatted text.
                data.ct = CalendarTest.formatDateTime(data.ct);
                retRows.add(data);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
            return false;
        }

        return true;
    }

    public void PacketData() {

        try {
            //String
            optData.put("ebeln", ebeln);
            optData.put("isdeail", isdeail);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
