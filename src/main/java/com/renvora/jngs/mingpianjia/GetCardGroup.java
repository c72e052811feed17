/*
 * Fetches the card groups from a separate endpoint set in the constructor, sending only the base
 * request data, and parses each element of the result array into a CardGroup list placed in
 * dataMessage.obj.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于获取名片的分组信息
 * 接口名称：get_business_group
 */
public class GetCardGroup extends SdnyJsonBase {

    private final String TAG = getClass().getSimpleName();

    public GetCardGroup() {
        super("get_business_group");
        interfaceUrl = "https://server.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        List<CardGroup> list = new ArrayList<>();
        dataMessage = new Message();
        dataMessage.what = 1;
        try {
            JSONArray json = outJsonObject.optJSONArray("result");
            // A bad element is skipped and turns what to 0 while the rest are kept: three elements
            // with a bad second yield two groups, what 0, and true.
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject jsonObject = json.getJSONObject(i);
                    CardGroup cardGroup = new CardGroup();
                    cardGroup.fromJson(jsonObject);
                    list.add(cardGroup);
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                    dataMessage.what = 0;
                }
            }
            dataMessage.obj = list;
        } catch (Exception e) {
            // A missing result makes optJSONArray return null, so json.length() throws and this
            // returns false.
            return false;
        }
        return true;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }


}
