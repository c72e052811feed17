/*
 * Fetches the complaints list with no request keys of its own and parses each result element into
 * an OrderReportBase, returned in order in dataMessage.obj.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.OrderReportBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取被投诉列表 (complaints about the current user's orders)
 */
public class GetOrderReportList extends SdnyJsonBase {

    public GetOrderReportList() {
        super("get_beitousu_list");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // Only the base packing runs.
        super.PacketData();
    }

    /**
     * On success obj holds a List of OrderReportBase.
     */
    @Override
    public boolean ParsReturnData() {
        // The list is filled before obj is set, so obj only ever holds a complete list; any parse
        // error leaves obj null, arg1 1 and the method returning false.
        List<OrderReportBase> list = new ArrayList<>();
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = result.getJSONObject(i);
                OrderReportBase base = new OrderReportBase();
                base.fromJson(object);
                list.add(base);
            }
            // Reached even for an empty array, which gives an empty list.
            IsSuccess = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}
