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

/**
 * Loads the arrival voucher history ("do_sap_importbarcode_daohuohistory"), filtered by material
 * text, voucher number and delivery number.
 */
public class getsappingzhengxingqingData extends SdnyJsonBase
{

    public static String optString = "do_sap_importbarcode_daohuohistory";
    public ArrayList<singleshouhuopingzhengdata> retRows = new ArrayList<singleshouhuopingzhengdata>();
    public String maktx = "";
    public String zmsg_s1 ="";
    public String vbeln = "";

    public getsappingzhengxingqingData()
    {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData()
    {
        dataMessage = new Message();
        if (null != outJsonObject)
        {
            boolean result = false;
            try
            {
                // optJSONArray returns null when "result" is absent. The length() call then
                // throws, and the catch reports arg1 = 1 with the raw text.
                JSONArray js_array = this.outJsonObject.optJSONArray("result");
                for (int i = 0; i < js_array.length(); i++)
                {
                    // Any element that is not an object throws and fails the whole parse. Rows
                    // added before it stay in retRows.
                    JSONObject js_singledata = js_array.getJSONObject(i);
                    singleshouhuopingzhengdata item = new singleshouhuopingzhengdata();
                    item.fromJson(js_singledata);
                    // The formatted time is stored alongside ct, so list rows can show it without
                    // converting again.
                    item.ct_geshihua=CalendarTest.formatDateTime(item.ct);
                    retRows.add(item);
                }

                result = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception e)
            {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
            return result;
        }
        return false;
    }

    @Override
    public void PacketData()
    {

        try
        {
            // The filters default to "", so unset filters are sent as empty strings rather than
            // left out.
            optData.put("maktx",maktx);
            optData.put("zmsg_s1",zmsg_s1);
            optData.put("vbeln",vbeln);
        } catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
