/*
 * Requests "do_get_daohuo_operates" with two filter values and parses each element of "result"
 * into a singlepingzhenglistdata. Both fields must be set before the request runs, because
 * PacketData copies them into optData. The reply arrives in dataMessage as arg1 0 with retRows, or
 * arg1 1 with the raw reply text. Unlike getpingzhengchakanData, the batch value is sent under the
 * key "code".
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getpingzhenglistData extends SdnyJsonBase {
    public static String optString = "do_get_daohuo_operates";

    public getpingzhenglistData() {
        super(getpingzhenglistData.optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * Appended to on every parse and never cleared in this class, so reusing an instance keeps
     * earlier rows.
     */
    public ArrayList<singlepingzhenglistdata> retRows = new ArrayList<singlepingzhenglistdata>();
    public String batchcode = "";
    public String isebeln = "";

    @Override
    public boolean ParsReturnData() {
        boolean ret = false;
        dataMessage = new Message();
        if (outJsonObject!=null)
        {
            try {
                JSONArray result=null;
                // A missing array leaves result null, so the loop's length call throws and the
                // catch sets arg1 1.
                result = outJsonObject.optJSONArray("result");

                JSONObject singleobj;
                singlepingzhenglistdata singledata;
                for(int i=0;i<result.length();i++)
                {
                    singleobj = result.getJSONObject(i);
                    singledata = new singlepingzhenglistdata();
                    // Any element that is not an object, or that fromJson rejects, aborts the loop
                    // with the rows parsed so far still in retRows.
                    singledata.fromJson(singleobj);
                    retRows.add(singledata);
                }

                ret = true;
                dataMessage.arg1=0;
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
            optData.put("isebeln", isebeln);
            // batchcode goes out under "code", not "batchcode".
            optData.put("code", batchcode);
        }catch (JSONException ex)
        {
            // A put failure is only printed and does not stop the request.
            PrintUtils.printStackTrace(ex);
        }
    }
}
