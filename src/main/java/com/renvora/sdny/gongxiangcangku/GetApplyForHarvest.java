/*
 * Requests the list under the key "gxck_ruku_shengqinglist" with no fields of its own. Gson
 * decodes the "result" array into AlIocationStorageBase objects, and the list is placed in
 * dataMessage.obj with arg1 0.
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
 * 获取 入库申请列表
 */

public class GetApplyForHarvest extends SdnyJsonBase {


    public GetApplyForHarvest() {
        super("gxck_ruku_shengqinglist");
    }


    @Override
    public void PacketData() {
        // Nothing is added, so the request carries only what the base class packs.
        super.PacketData();

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean result = false;
        try {
            // A missing result array throws JSONException and the method returns false. An empty
            // array gives an empty list and still sets arg1 to 0.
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
}
