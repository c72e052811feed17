/*
 * Fetches the user's collected cards, filtered by groupid, names and types, which default to empty
 * strings, and parses the result array into a CardBase list in dataMessage.obj with what 1.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是用于获取我的收藏的人
 */
public class GetCollectCard extends SdnyJsonBase {

    private final String TAG = getClass().getSimpleName();
    public String groupid = "", names = "", types = "";

    public GetCollectCard() {
        super("get_owner_collect_business");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Each filter is sent even when empty.
            optData.put("groupid", groupid);
            optData.put("names", names);
            optData.put("types", types);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<CardBase> list = new ArrayList<>();
        LogUtil.i(TAG, "ParsReturnData: " + outJsonObject.toString());
        try {
            // All or nothing: one bad element or a missing array aborts parsing, leaving what 0,
            // no obj and false; an empty array gives what 1 and an empty list.
            JSONArray json = outJsonObject.getJSONArray("result");
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject(i);
                CardBase cardBase = new CardBase();
                cardBase.fromJson(jsonObject);
                list.add(cardBase);
            }
            dataMessage.what = 1;
            dataMessage.obj = list;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.what = 0;
        }
        return false;
    }
}
