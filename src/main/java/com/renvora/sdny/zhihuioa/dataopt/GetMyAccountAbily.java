/*
 * Fetches the exceptions the signed-in user has passed on, sending no keys of its own, and returns
 * them as AnomalyBase entries in dataMessage.obj.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.AnomalyBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的追问列表 (the exceptions the current user has passed on to a subordinate)
 */
public class GetMyAccountAbily extends SdnyJsonBase {

    public GetMyAccountAbily() {
        super("get_my_zhuize_list");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // Adds no keys, so the request carries only what the base packing puts in.
        super.PacketData();
    }

    /**
     * On success obj holds a List of AnomalyBase, one page of 20 at most.
     */
    @Override
    public boolean ParsReturnData() {
        // Each result element becomes one AnomalyBase, in order; an empty array yields an empty
        // list and success, while a missing result or a non-object element yields arg1 1 and no
        // list.
        List<AnomalyBase> list = new ArrayList<>();
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = result.getJSONObject(i);
                AnomalyBase base = new AnomalyBase();
                base.fromJson(object);
                list.add(base);
            }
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
