package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up delivery rows ("get_sap_et_fhxx_vbeln") by the number held in shouhuodanhao.
 */
public class getsapshouhuodata extends SdnyJsonBase
{
    public static String optString = "get_sap_et_fhxx_vbeln";
    public String shouhuodanhao = "";

    /**
     * This list is private. Callers reach it only through dataMessage.obj.
     */
    private ArrayList<singlesapshouhuodata> sapshouhuodata = new ArrayList<singlesapshouhuodata>();

    public getsapshouhuodata()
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
                // A missing "result" yields null, so length() throws and the failure path reports
                // arg1 = 1.
                JSONArray js_array = this.outJsonObject.optJSONArray("result");
                for (int i = 0; i < js_array.length(); i++)
                {
                    // optJSONObject returns null for a non-object element instead of throwing.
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
            // The value travels under the key "search_ebeln", not under its field name.
            optData.put("search_ebeln", shouhuodanhao);
        } catch (Exception e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
