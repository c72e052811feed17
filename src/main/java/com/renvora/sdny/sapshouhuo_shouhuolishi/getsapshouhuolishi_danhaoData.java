/*
 * Queries do_sap_importbarcode_historytotal with six filter fields and returns one object per
 * entry of the result array. PacketData copies ruku_type, vbeln, datetype, startdate, enddate and
 * selectdate into optData as strings. ParsReturnData converts each entry and stores a formatted
 * copy of last_time in last_time_geshihua. It posts the list with arg1 0, or the raw reply with
 * arg1 1 when the array is missing or parsing throws.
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

public class getsapshouhuolishi_danhaoData extends SdnyJsonBase {
    public static String optString = "do_sap_importbarcode_historytotal";

    public getsapshouhuolishi_danhaoData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlesapshouhuolishi_danhaodata>();
    }

    /**
     * Every filter defaults to an empty string, so all six keys reach the request, and an unused
     * filter goes out as an empty value rather than being left out.
     */
    public String ruku_type = "";

    public String vbeln = "";

    public String datetype = "";

    public String startdate = "";
    public String enddate = "";

    public String selectdate = "";

    //LIST
    public ArrayList<singlesapshouhuolishi_danhaodata> retRows;

    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null) return false;
        try {
            dataMessage = new Message();
            JSONArray jsonArray = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjData = jsonArray.getJSONObject(i);
                singlesapshouhuolishi_danhaodata data = new singlesapshouhuolishi_danhaodata();
                data.fromJson(jsonObjData);
                // last_time keeps its raw value, and only the new field holds the formatted text.
                data.last_time_geshihua = CalendarTest.formatDateTime(data.last_time);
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
            optData.put("datetype", datetype);
            optData.put("startdate", startdate);
            optData.put("enddate", enddate);
            optData.put("selectdate", selectdate);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
