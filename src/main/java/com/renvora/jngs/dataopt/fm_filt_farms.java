/*
 * Requests machine operators filtered by class and area. It sends classid and areaid and turns
 * each element of the result array into a singleFarmingData appended to retRows.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据分类ID及区域ID 来获取指定机手
 */
public class fm_filt_farms extends SdnyJsonBase {
    public static String optString = "get_farming_search";
    public ArrayList<singleFarmingData> retRows;
    public String classid;
    public String areaid;

    public fm_filt_farms() {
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
                // On any parse error arg1 becomes 1 and obj the raw response, but rows read before
                // the failure remain in retRows.
                JSONArray jsonarryobj = outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonarryobj.length(); i++) {
                    JSONObject jsonobj = jsonarryobj.getJSONObject(i);
                    singleFarmingData curResult = new singleFarmingData();
                    curResult.fromJson(jsonobj);
                    // retRows is not cleared first, so a second parse on the same instance
                    // appends.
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
            // Both fields start null, and org.json drops a key put with null, so an unset filter
            // is left out of the request.
            optData.put("areaid", areaid);
            optData.put("classid", classid);
        } catch (Exception exce) {
            PrintUtils.printStackTrace(exce);
        }
    }
}
