/*
 * Fetches the exception groups, with no request keys of its own, and parses the result array into
 * AnomalyGroupBase entries.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.AnomalyGroupBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取异常二级分组
 */
public class GetAnomalyGroup extends SdnyJsonBase {

    public GetAnomalyGroup() {
        super("get_yichang_type");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // Nothing is added beyond the base packing.
        super.PacketData();
    }

    /**
     * On success obj holds a List of AnomalyGroupBase in server order.
     */
    @Override
    public boolean ParsReturnData() {
        // Example: result [{…},{…}] gives a two-entry list, arg1 0 and true; a result that is
        // missing or not an array throws, leaving obj null, arg1 1 and false.
        List<AnomalyGroupBase> list = new ArrayList<>();
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = result.getJSONObject(i);
                AnomalyGroupBase base = new AnomalyGroupBase();
                base.fromJson(object);
                list.add(base);
            }
            IsSuccess = true;
            // arg1 mirrors the return value: 0 here, 1 in the catch.
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}
