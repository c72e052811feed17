/*
 * Fetches the knowledge list: PacketData adds nothing to optData, and ParsReturnData builds one
 * fm_single_knowledge_data per element of the "result" array in outJsonObject, appends it to
 * retRows and reports through dataMessage (arg1 0 with the rows, or arg1 1 with recvString).
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class fm_get_knowledge_list extends SdnyJsonBase
{
    public static String optString = "get_farming_knowledge_list";
    public ArrayList<fm_single_knowledge_data> retRows = new ArrayList<fm_single_knowledge_data>();

    public fm_get_knowledge_list() {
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
                fm_single_knowledge_data singleData = new fm_single_knowledge_data();
                singleData.fromJson(obj);
                // retRows is not cleared here, so parsing twice on the same object appends the
                // second batch after the first; a three-row reply parsed twice leaves six rows.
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
