/*
 * Fetches stock-in history from the service "gxck_rukulog". The result array is converted by Gson
 * into a List of InAIIocationStroageHistoryBase, stored in dataMessage.obj with arg1 0. The
 * boolean return tells whether that conversion took place.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.InAIIocationStroageHistoryBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetInAIIocationStroageHistortList extends SdnyJsonBase
{
    public String iscangku;

    public GetInAIIocationStroageHistortList()
    {
        super("gxck_rukulog");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // iscangku is sent only when it equals "1". With null or any other value, the request
            // carries only what the base setup adds.
            if ("1".equals(iscangku)) {
                optData.put("iscangku", iscangku);
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bState = false;
        JSONArray dataObj;
        dataMessage = new Message();
        try {
            dataObj = outJsonObject.getJSONArray("result");

            Type adlistType =
                    new TypeToken<List<InAIIocationStroageHistoryBase>>()
                    {
                    }.getType();
            // Key matching is case-sensitive, so the JSON keys must match the mixed-case field
            // names exactly, for example both "STATUS" and "ct".
            List<InAIIocationStroageHistoryBase> mResultArray = new Gson().fromJson(dataObj.toString(), adlistType);
            dataMessage.arg1 = 0;//成功
            dataMessage.obj = mResultArray;
            bState=true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        // False on a JSONException. Gson errors are unchecked and pass through uncaught.
        return bState;
    }
}
