/*
 * Fetches the exception list for one type and group: the value from setType and the classes field
 * are packed as type and classes, and each element of the result array becomes an AnomalyBase in
 * dataMessage.obj.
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
 * 获取异常列表
 */
public class GetAnomalyList extends SdnyJsonBase {

    /**
     * 0 上级问询, 2 我的异常 (the screens' defaults); sent as "type".
     */
    private String type;
    /**
     * 二级分组id, "" for all groups.
     */
    public String classes = "";

    public GetAnomalyList() {
        super("get_yichang_list");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    /**
     * Must be called before packing; without it type stays null and put leaves the type key out.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("type", type);
            // classes defaults to "", so an unset group still sends the key, with an empty value,
            // instead of dropping it.
            optData.put("classes", classes);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * On success obj holds a List of AnomalyBase, empty for an empty "result" array.
     */
    @Override
    public boolean ParsReturnData() {
        // The list is only published when every element parses; one bad element throws and leaves
        // obj null with arg1 1.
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
