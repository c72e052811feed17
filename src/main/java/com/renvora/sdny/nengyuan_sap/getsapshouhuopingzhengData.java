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
 * Requests the same operation and filters as getsappingzhengxingqingData, and formats ct for each
 * row in the same way.
 */
public class getsapshouhuopingzhengData extends SdnyJsonBase
{
    public String maktx = "";
    public String zmsg_s1 ="";
    public String vbeln = "";
    public static String optString = "do_sap_importbarcode_daohuohistory";
    public ArrayList<singleshouhuopingzhengdata> retRows = new ArrayList<singleshouhuopingzhengdata>();

    public getsapshouhuopingzhengData()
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
                // optJSONArray gives null when "result" is absent. The length() call then throws,
                // and the catch yields arg1 = 1 and recvString.
                JSONArray js_array = this.outJsonObject.optJSONArray("result");
                for (int i = 0; i < js_array.length(); i++)
                {
                    // getJSONObject throws on a non-object element, which ends parsing. Rows added
                    // before it remain in retRows.
                    JSONObject js_singledata = js_array.getJSONObject(i);
                    singleshouhuopingzhengdata item = new singleshouhuopingzhengdata();
                    item.fromJson(js_singledata);
                    item.ct_geshihua= CalendarTest.formatDateTime(item.ct);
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
            // All three filters start as "", so empty values are sent when the caller sets
            // nothing.
            optData.put("maktx",maktx);
            optData.put("zmsg_s1",zmsg_s1);
            optData.put("vbeln",vbeln);
        } catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
