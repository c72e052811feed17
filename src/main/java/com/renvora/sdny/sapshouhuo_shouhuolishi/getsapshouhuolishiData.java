/*
 * Queries do_sap_importbarcode_historydetail filtered by ruku_type, vbeln and ebeln, and returns
 * one object per reply entry. CalendarTest splits each entry's ct into a date part and a time
 * part, and ct itself is kept. ParsReturnData posts the list with arg1 0, or the raw reply text
 * with arg1 1 if the result array is missing or parsing throws.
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

public class getsapshouhuolishiData extends SdnyJsonBase {
    public static String optString = "do_sap_importbarcode_historydetail";

    public getsapshouhuolishiData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlesapshouhuolishidata>();
    }

    /**
     * All three filters start as empty strings, so each key is sent even if the caller leaves it
     * unset.
     */
    public String ruku_type = "";

    public String vbeln = "";

    public String ebeln = "";

    //LIST
    public ArrayList<singlesapshouhuolishidata> retRows;

    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null) return false;
        try {
            dataMessage = new Message();
            JSONArray jsonArray = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjData = jsonArray.getJSONObject(i);
                singlesapshouhuolishidata data = new singlesapshouhuolishidata();
                data.fromJson(jsonObjData);
                // ct is read twice and never written, so the raw value stays alongside ct_date and
                // ct_time.
                data.ct_date = CalendarTest.formatDateTime_OnlyDate(data.ct);
                data.ct_time = CalendarTest.formatDateTime_OnlyTime(data.ct);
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
            optData.put("ruku_type", ruku_type);
            optData.put("vbeln", vbeln);
            optData.put("ebeln", ebeln);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
