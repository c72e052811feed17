/*
 * Requests the arrival records of an order and turns each element of the reply's "result" array
 * into a ShouHuoData. The finished list is handed to the caller as dataMessage.obj, with arg1 set
 * to 0.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单收货记录列表(接口：get_sap_order_arrival)
 */

public class GetSapShouHuoList extends SdnyJsonBase {
    /**
     * Replaced by a new list on every parse, so results from an earlier call are not kept.
     */
    private List<ShouHuoData> mDatas;

    public GetSapShouHuoList() {
        super("get_sap_order_arrival");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean res = false;
        mDatas = new ArrayList<>();
        JSONArray jArry;
        // If "result" is missing or an element is not an object, the exception is only printed.
        // The fresh Message then keeps its default arg1 of 0 with a null obj, and false is
        // returned.
        try {
            jArry = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jArry.length(); i++) {
                JSONObject jObj = jArry.getJSONObject(i);
                ShouHuoData data = new ShouHuoData();
                data.fromJson(jObj);
                mDatas.add(data);
            }
            res = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = mDatas;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return res;
    }
}
