package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads delivery rows ("get_sap_et_fhxx") by purchase order and delivery number.
 */
public class getsapshouhuodata_bendi extends SdnyJsonBase
{
    public static String optString = "get_sap_et_fhxx";
    public String vbeln = "";
    public String ebeln = "";

    private ArrayList<singlesapshouhuodata> sapshouhuodata = new ArrayList<singlesapshouhuodata>();

    public getsapshouhuodata_bendi()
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
                // With no "result" key this is null, so length() throws and the catch reports arg1
                // = 1 with the raw response.
                JSONArray js_array = this.outJsonObject.optJSONArray("result");
                for (int i = 0; i < js_array.length(); i++)
                {
                    // A non-object element comes back as null here rather than raising an
                    // exception.
                    JSONObject js_singledata = js_array.optJSONObject(i);
                    singlesapshouhuodata item = new singlesapshouhuodata();
                    item.fromJson(js_singledata);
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
            // Both numbers are always sent. Either one defaults to "" when it is not set.
            optData.put("ebeln", ebeln);
            optData.put("vbeln", vbeln);
        } catch (Exception e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
