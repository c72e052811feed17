/*
 * Fetches the distribution history list under the key "gxck_diaobolog" with no extra fields.
 * Unlike the other list queries, Gson decodes the "result" array into DistributionHistoryBase
 * objects, which are placed in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取配送历史列表
 */

public class GetDistributionHistortList extends SdnyJsonBase {


    public GetDistributionHistortList() {
        super("gxck_diaobolog");
    }


    @Override
    public void PacketData() {
        // No filter is added, so the request carries only the base class's data.
        super.PacketData();

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean result = false;
        try {

            // A missing array throws JSONException and returns false. An empty array still
            // succeeds, with an empty list in obj.
            JSONArray array = this.outJsonObject.getJSONArray("result");
            List<DistributionHistoryBase> list = (new Gson()).fromJson(array.toString(),
                    new TypeToken<List<DistributionHistoryBase>>() {
                    }.getType());

            dataMessage.arg1 = 0;
            dataMessage.obj = list;
            result = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
