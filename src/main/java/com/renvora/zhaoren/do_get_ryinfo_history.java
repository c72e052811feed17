/*
 * Sends a history request built from four string fields and turns the response's result.lishi
 * array into single_zhaoren_shouhuolishi_Item rows. PacketData copies userid, ebeln, currentpage
 * and rukutype into the inherited optData, so those fields must be set before it runs.
 * ParsReturnData reads the inherited outJsonObject and fills lishidata. It then reports through
 * dataMessage: on success arg1 is 0 and obj is the list, and on any exception arg1 is 1 and obj is
 * the raw recvString.
 */
package com.renvora.zhaoren;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class do_get_ryinfo_history  extends SdnyJsonBase
{
    public  static String optString = "do_get_ryinfo_history";
    public  String userid = "";
    public  String currentpage = "";
    public  String rukutype = "";
    public  String ebeln = "";
    /**
     * Parsed rows accumulate here; ParsReturnData appends to this list and never clears it, and
     * rows parsed before a failing entry remain in it.
     */
    public ArrayList<single_zhaoren_shouhuolishi_Item> lishidata = new ArrayList<single_zhaoren_shouhuolishi_Item>();
    public do_get_ryinfo_history() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        dataMessage = new Message();
        // With no parsed response the method returns false, leaving dataMessage as a fresh Message
        // with default fields.
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();

                JSONObject result = outJsonObject.optJSONObject("result");
                // optJSONObject yields null when result is absent, so this call throws and control
                // lands in the catch; a missing lishi array throws JSONException the same way.
                JSONArray zhidanrenArray = result.getJSONArray("lishi");
                for (int i = 0; i < zhidanrenArray.length(); i++) {
                    single_zhaoren_shouhuolishi_Item item = new single_zhaoren_shouhuolishi_Item();
                    item.fromJson(zhidanrenArray.getJSONObject(i));
                    // fromJson must run first so that ct is filled, because ct_date and ct_time
                    // are both derived from it through CalendarTest.
                    item.ct_date = CalendarTest.formatDateTime_OnlyDate(item.ct);
                    item.ct_time = CalendarTest.formatDateTime_OnlyTime(item.ct);
                    lishidata.add(item);
                }

                isSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = lishidata;

            } catch (Exception e) {
                isSuccess = false;
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("userid", userid);
            optData.put("ebeln", ebeln);
            optData.put("currentpage", currentpage);
            optData.put("rukutype", rukutype);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
