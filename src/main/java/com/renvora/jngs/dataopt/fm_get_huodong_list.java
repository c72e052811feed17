/*
 * Requests a farm's activity list: PacketData puts farmid and recomend into optData, and
 * ParsReturnData turns each object of the "result" array in outJsonObject into a
 * fm_single_huodong_data row appended to retRows. The outcome goes into dataMessage, with arg1 0
 * and the row list on success, or arg1 1 and recvString on failure.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class fm_get_huodong_list extends SdnyJsonBase
{
    public static String optString = "get_farming_huodong_list";

    public String farmid;
    /**
     * Read once when the object is built, so a later change of the current user isn't seen by this
     * instance.
     */
    public String strUserId = Const.curUserInfo.UserId;
    public String recomend;


    public ArrayList<fm_single_huodong_data> retRows = new ArrayList<fm_single_huodong_data>();

    public fm_get_huodong_list() {
        super(optString);
    }

    @Override
    public boolean ParsReturnData()
    {
        boolean isRetOK = false;
        // Created before the null check so that dataMessage is set even on the early return when
        // there is no reply object.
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
                fm_single_huodong_data singleData = new fm_single_huodong_data();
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
        try
        {
            // With Android's org.json a null value removes the key, so an unset farmid or recomend
            // is simply not sent.
            optData.put("farmid", farmid);
            optData.put("recomend", recomend);
        } catch (Exception e)
        {
            PrintUtils.printStackTrace(e);
        }
    }

}
