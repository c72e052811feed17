/*
 * Searches under the key "gxck_ruku_query" using searchStr, and converts the "result" array into a
 * list of AlIocationStorageBase. Unlike the Gson-based queries in this package, each array element
 * is filled by AlIocationStorageBase.fromJson, one object per entry in array order. The list goes
 * to dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待入库 ，搜索点击
 */

public class GetAIIocationingStorage extends SdnyJsonBase {

    /**
     * 订单号
     */
    public String searchStr;


    public GetAIIocationingStorage() {
        super("gxck_ruku_query");
    }


    @Override
    public void PacketData() {
        super.PacketData();

        try {
            // searchStr is sent under the same "zdbdh" key that the other requests fill from their
            // zdbdh fields.
            optData.put("zdbdh", searchStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean result = false;
        try {

            List<AlIocationStorageBase> list = new ArrayList<>();
            JSONArray array = this.outJsonObject.getJSONArray("result");
            // An empty array yields an empty list with arg1 0. A bad element throws JSONException,
            // which ends the loop, returns false and drops the rows already read.
            for (int i = 0; i < array.length(); i++) {
                AlIocationStorageBase dialogDetail = new AlIocationStorageBase();
                JSONObject obj = array.getJSONObject(i);
                dialogDetail.fromJson(obj);
                list.add(dialogDetail);
            }

            dataMessage.arg1 = 0;
            dataMessage.obj = list;
            result = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
