/*
 * Fetches the commodity qualification categories and turns each element of the reply's "result"
 * array into an EntryTypeBase. Only the base packing goes into the request.
 */
package com.renvora.sdny.shichang.dataopt;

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
 * 获取商品资质分类信息
 */
public class GetXZZiZhifenleiData extends SdnyJsonBase {
    public GetXZZiZhifenleiData() {
        super("do_get_shangpin_zizhi");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        List<EntryTypeBase> user_list = new ArrayList<EntryTypeBase>();
        dataMessage = new Message();
        try {
            // Any JSONException, whether from a missing result or a non-object element, is logged
            // and gives false. arg1 is not set on that path, and the partial list is dropped.
            JSONArray lst = outJsonObject.getJSONArray("result");
            for (int i=0;i<lst.length();i++){
                JSONObject newsObject = lst
                        .getJSONObject(i);
                EntryTypeBase wziButton = new EntryTypeBase();
                // Each EntryTypeBase fills itself from its own element, so the list keeps the
                // server's order.
                wziButton.fromJson(newsObject);
                user_list.add(wziButton);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = user_list;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }

    }
}
