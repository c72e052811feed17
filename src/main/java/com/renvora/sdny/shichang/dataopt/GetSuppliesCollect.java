/*
 * Loads the favorite list and converts each element of the reply's "result" array into a WuZiBase.
 * The request carries only what the base PacketData puts in, and ParsReturnData must run after
 * outJsonObject holds the reply.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSuppliesCollect extends SdnyJsonBase {
    public GetSuppliesCollect() {
        super("do_get_favorite_list");
    }
    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        List<WuZiBase> user_list = new ArrayList<WuZiBase>();
        dataMessage = new Message();
        try {
            // A missing result or a non-object element throws JSONException and drops the partial
            // list. arg1 is not set on that path, so callers rely on the false return.
            JSONArray lst = outJsonObject.getJSONArray("result");
            for (int i=0;i<lst.length();i++){
                JSONObject newsObject = lst
                        .getJSONObject(i);
                WuZiBase wziButton = new WuZiBase();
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
