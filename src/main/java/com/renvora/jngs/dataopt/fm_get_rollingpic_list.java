/*
 * Fetches the rolling picture list under the "sgy_get_rollingpics" operation from a fixed
 * interface address; ParsReturnData turns each "result" element into a fm_single_rollingpic in
 * retRows, and PacketData adds no parameters.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class fm_get_rollingpic_list extends SdnyJsonBase
{
    public static String optString = "sgy_get_rollingpics";


    public ArrayList<fm_single_rollingpic> retRows;


    public fm_get_rollingpic_list ()
    {
        super(optString);
        interfaceUrl = "https://data-service.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<fm_single_rollingpic>();//数据定义
    }

    @Override
    public boolean ParsReturnData()
    {
        boolean isRetOK = false;
        // Made up front so the early return for a null outJsonObject still leaves a fresh
        // dataMessage; the try makes another one before filling it.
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
                fm_single_rollingpic singleData = new fm_single_rollingpic();
                singleData.fromJson(obj);
                retRows.add(singleData);
            }
            isRetOK = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
        } catch(Exception err){
            // A failure part-way through keeps the rows already appended to retRows while arg1
            // reports 1.
            dataMessage.arg1 = 1;

            dataMessage.obj = recvString;
            LogUtil.e(LogTAG,err.getMessage());
        }
        return isRetOK;
    }

    @Override
    public void PacketData()
    {

    }


}
