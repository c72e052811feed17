package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads delivery rows that are not yet stored ("get_sap_et_fhxx_noruku") for one delivery number.
 */
public class getsapzhijianrukudata extends SdnyJsonBase
{
    public static String optString = "get_sap_et_fhxx_noruku";
    public String vbeln = "";

    private ArrayList<singlesapzhijianrukudata> sapshouhuodata = new ArrayList<singlesapzhijianrukudata>();

    public getsapzhijianrukudata()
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
                // A missing "result" gives null, and the length() call then throws into the arg1 =
                // 1 path.
                JSONArray js_array = this.outJsonObject.optJSONArray("result");
                for (int i = 0; i < js_array.length(); i++)
                {
                    JSONObject js_singledata = js_array.optJSONObject(i);
                    singlesapzhijianrukudata item = new singlesapzhijianrukudata();
                    item.fromJson(js_singledata);
                    // Builds a display key from three fields joined by single spaces. For example,
                    // "19", "500" and "1" give "19 500 1". A null field appears as the text
                    // "null".
                    item.DHPZ_L = item.MJAHR0 + " " +
                            item.MBLNR0 + " " +
                            item.ZEILE0;
                    sapshouhuodata.add(item);
                }

                result = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = sapshouhuodata;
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
            // vbeln is the only filter and defaults to "".
            optData.put("vbeln",vbeln);
        } catch (Exception e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
