/*
 * Fetches the farming list: PacketData puts the recommend field into optData, and ParsReturnData
 * turns each object of the "result" array into a singleFarmingData appended to retRows, with
 * dataMessage.arg1 0 and the rows on success or 1 and recvString on failure.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getFarmsList extends SdnyJsonBase
{
    public static String optString = "get_farming_list";

    public String recommend;
    public String enddate;



    public ArrayList<singleFarmingData> retRows = new ArrayList<singleFarmingData>();

    public getFarmsList() {
        super(optString);
    }

    @Override
    public boolean ParsReturnData()
    {
        boolean isRetOK = false;
        dataMessage = new Message();
        if (outJsonObject == null)
            return isRetOK;
        try
        {
            dataMessage = new Message();
            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject obj = array.getJSONObject(i);
                singleFarmingData singleData = new singleFarmingData();
                singleData.fromJson(obj);
                // Rows accumulate across calls on the same instance because retRows is never reset
                // in this class.
                retRows.add(singleData);
            }
            isRetOK = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
        } catch(Exception err){
            dataMessage.arg1 = 1;

            dataMessage.obj = recvString;
            LogUtil.e(LogTAG,err.getMessage());
        }
        return isRetOK;
    }

    @Override
    public void PacketData()
    {
        try
        {
            // With Android's org.json a null value removes the key, so leaving recommend unset
            // sends no "recommend" parameter.
            optData.put("recommend", recommend);
        } catch (Exception e)
        {
            PrintUtils.printStackTrace(e);
        }
    }

}
