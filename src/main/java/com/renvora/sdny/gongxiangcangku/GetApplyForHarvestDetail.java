/*
 * Requests the detail rows under the key "gxck_ruku_shengqinglistdetail" for the order in dbdh and
 * the user in ernam. Gson decodes the "result" array into a list of AlIocationStorageBase, placed
 * in dataMessage.obj with arg1 0.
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
 * 获取 入库申请详情
 */

public class GetApplyForHarvestDetail extends SdnyJsonBase {


    /**
     * 订单号
     */
    public String dbdh;

    /**
     * Sent under "ernam". If it is left null, Android's JSONObject.put omits the key.
     */
    public String ernam;


    public GetApplyForHarvestDetail() {
        super("gxck_ruku_shengqinglistdetail");
    }


    @Override
    public void PacketData() {
        super.PacketData();

        try {
            // The field is named dbdh but is sent under the key "zdbdh", the same key the other
            // requests use.
            optData.put("zdbdh", dbdh);
            optData.put("ernam", ernam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean result = false;
        try {
            // If "result" is missing or not an array, the method returns false. Gson maps each
            // element to a new AlIocationStorageBase, keeping array order.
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
