/*
 * Fetches the news list from a fixed interface address set in the constructor; ParsReturnData
 * converts each "result" element into a fm_single_zixun_data row in retRows and reports through
 * dataMessage, while PacketData sends no extra fields.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class fm_get_news_list extends SdnyJsonBase
{
    public static String optString = "get_farming_news_list";
    public ArrayList<fm_single_zixun_data> retRows;


    public fm_get_news_list ()
    {
        super(optString);
        // Assigned after super(optString), so it replaces any address the base constructor may
        // have set.
        interfaceUrl = "https://data-service.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<fm_single_zixun_data>();//数据定义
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
            // getJSONArray throws when "result" is missing or not an array, which lands in the
            // catch with arg1 1 and the raw recvString as obj.
            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject obj = array.getJSONObject(i);
                fm_single_zixun_data singleData = new fm_single_zixun_data();
                singleData.fromJson(obj);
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

    }


}
