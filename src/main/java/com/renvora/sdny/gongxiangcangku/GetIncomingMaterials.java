/*
 * Requests a list under the key "do_get_tuisonglist", filtered by batchcode and tuisong_type. The
 * "result" array is decoded by Gson into AlIocationStorageBase objects, the same row type the
 * detail queries use, and the list is placed in dataMessage.obj with arg1 0.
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
 * 获取推送物料列表
 */

public class GetIncomingMaterials extends SdnyJsonBase {

    /**
     * Both filters are plain strings. Any left null is omitted from optData by Android's
     * JSONObject.put.
     */
    public String batchcode;
    public String tuisong_type;


    public GetIncomingMaterials() {
        super("do_get_tuisonglist");
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean result = false;

        try {

            // If "result" is absent or not an array, a JSONException leaves the return value
            // false. An empty array still succeeds.
            JSONArray array = this.outJsonObject.getJSONArray("result");
            List<AlIocationStorageBase> list = (new Gson()).fromJson(array.toString(),
                    new TypeToken<List<AlIocationStorageBase>>() {
                    }.getType());

            dataMessage.arg1 = 0;
            dataMessage.obj = list;
            result = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            // The two filters go under keys named exactly as the fields.
            optData.put("batchcode", batchcode);
            optData.put("tuisong_type", tuisong_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
