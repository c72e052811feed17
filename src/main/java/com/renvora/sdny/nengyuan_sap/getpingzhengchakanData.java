/*
 * Requests "do_get_daohuo_wuzilist" for one batchcode and parses each element of the reply's
 * "result" array into a singleshouhuopingzhengdata. Each row also gets a formatted copy of its ct
 * time in ct_geshihua. Set batchcode before running, because PacketData copies it into optData. On
 * success dataMessage carries arg1 0 and the list; on any failure it carries arg1 1 and the raw
 * reply.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getpingzhengchakanData extends SdnyJsonBase {
    public static String optString = "do_get_daohuo_wuzilist";

    public getpingzhengchakanData() {
        super(getpingzhengchakanData.optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * Rows are only ever added, never cleared here, so running the same instance again appends to
     * the earlier rows.
     */
    public ArrayList<singleshouhuopingzhengdata> retRows = new ArrayList<singleshouhuopingzhengdata>();
    /**
     * Sent under the key "batchcode"; the empty default is sent as-is if the caller never sets it.
     */
    public String batchcode = "";

    @Override
    public boolean ParsReturnData() {
        boolean ret = false;
        dataMessage = new Message();
        if (outJsonObject!=null)
        {
            try {
                JSONArray result=null;
                // A missing "result" makes result null, and the first length call throws into the
                // catch.
                result = outJsonObject.optJSONArray("result");

                JSONObject singleobj;
                singleshouhuopingzhengdata singledata;
                for(int i=0;i<result.length();i++)
                {
                    singleobj = result.getJSONObject(i);
                    singledata = new singleshouhuopingzhengdata();
                    // A bad element makes getJSONObject or fromJson throw, leaving earlier rows
                    // already in retRows and reporting arg1 1.
                    singledata.fromJson(singleobj);
                    // ct_geshihua is filled from ct after fromJson, so it depends on ct having
                    // been parsed first.
                    singledata.ct_geshihua = CalendarTest.formatDateTime(singledata.ct);
                    retRows.add(singledata);
                }

                ret = true;
                dataMessage.arg1=0;
                // obj is the same retRows list the caller can also read from this object.
                dataMessage.obj = retRows;

                ret = true;
            }catch (Exception ex)
            {
                dataMessage.arg1=1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return  ret;
    }

    @Override
    public void PacketData() {
        try {
            // A failed put is only printed; the request still goes out without the key.
            optData.put("batchcode", batchcode);
        }catch (JSONException ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }

}
