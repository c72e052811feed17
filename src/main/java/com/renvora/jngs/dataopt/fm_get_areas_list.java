/*
 * Fetches every area as fm_single_area objects built from the result array and collected in
 * retRows; the request carries only the parameters the base class adds.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有的地区列表
 */
public class fm_get_areas_list extends SdnyJsonBase {
    public static String optString = "get_areas_list";
    public ArrayList<fm_single_area> retRows;


    public fm_get_areas_list() {
        super(optString);
        retRows = new ArrayList<fm_single_area>();
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean retbool = false;
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                // A missing or non-array result throws, so the call returns false with arg1 1 and
                // the raw response as obj.
                JSONArray jsonarryobj = outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonarryobj.length(); i++) {
                    JSONObject jsonobj = jsonarryobj.getJSONObject(i);
                    fm_single_area curResult = new fm_single_area();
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

    /**
     * Nothing is added here, so the request holds only the base class's device and user fields.
     */
    @Override
    public void PacketData() {
    }
}
