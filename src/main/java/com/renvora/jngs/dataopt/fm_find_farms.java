/*
 * Searches machine operators by keyword. It sends keyword and turns each element of the result
 * array into a singleFarmingData appended to retRows.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 农机-查找机手
 */
public class fm_find_farms extends SdnyJsonBase {
    public static String optString = "get_find_farms";
    public ArrayList<singleFarmingData> retRows;
    public String keyword;

    public fm_find_farms() {
        super(optString);
        retRows = new ArrayList<singleFarmingData>();
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean retbool = false;
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                // A missing or non-array result throws, giving false with arg1 1 and the raw
                // response as obj; rows read before an error stay in retRows.
                JSONArray jsonarryobj = outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonarryobj.length(); i++) {
                    JSONObject jsonobj = jsonarryobj.getJSONObject(i);
                    singleFarmingData curResult = new singleFarmingData();
                    curResult.fromJson(jsonobj);
                    retRows.add(curResult);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                retbool = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return retbool;
    }

    @Override
    public void PacketData() {
        try {
            // keyword starts null; org.json drops a key put with null, so an unset keyword is left
            // out of the request.
            optData.put("keyword", keyword);
        } catch (Exception exce) {
            PrintUtils.printStackTrace(exce);
        }
    }
}
