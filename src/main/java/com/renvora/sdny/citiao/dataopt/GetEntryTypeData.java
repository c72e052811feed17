/*
 * Fetches the entry categories through "do_get_category", sending nothing beyond the base request
 * fields. ParsReturnData maps each element of the result array to an EntryTypeBase via fromJson.
 * It posts the list in dataMessage.obj with arg1 = 0 and returns true; a JSON error returns false
 * with obj unset.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.citiao.model.EntryTypeBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取词条分类数据
 */
public class GetEntryTypeData extends SdnyJsonBase {
    public GetEntryTypeData() {
        super("do_get_category");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        List<EntryTypeBase> list = new ArrayList<>();
        dataMessage = new Message();
        try {
            JSONArray jsonArr = outJsonObject.getJSONArray("result");
            // The list keeps the server's array order; an empty array gives an empty list.
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject itemData = jsonArr.getJSONObject(i);
                EntryTypeBase base = new EntryTypeBase();
                base.fromJson(itemData);
                list.add(base);
            }

            blnReflg = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
