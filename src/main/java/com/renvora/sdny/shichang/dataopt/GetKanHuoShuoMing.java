/*
 * Sends a ccid and reads the viewing instructions as a list of KanHuoShuoMing, one for each
 * element of the result array.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.KanHuoShuoMing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看货说明
 */
public class GetKanHuoShuoMing extends SdnyJsonBase {
    public String ccid;

    public GetKanHuoShuoMing() {
        super("do_get_kanhuo_shuoming");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        List<KanHuoShuoMing> pageData = new ArrayList<>();
        this.dataMessage = new Message();
        // Starts as true and is cleared only in the catch, so an empty result array still counts
        // as success and returns an empty list.
        boolean rtnValue = true;
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject tmp = resultArray.getJSONObject(i);
                KanHuoShuoMing commonItem = new KanHuoShuoMing();
                commonItem.fromJson(tmp);
                pageData.add(commonItem);
            }
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
        } catch (JSONException e) {
            // On failure, arg1 is 1 and obj stays null, so a caller can branch on arg1 as well as
            // on the return value.
            this.dataMessage.arg1 = 1;
            PrintUtils.printStackTrace(e);
            rtnValue = false;
        }
        return rtnValue;
    }
}
