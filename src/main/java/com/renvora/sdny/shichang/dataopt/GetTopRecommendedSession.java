/*
 * Requests the top recommended bidding sessions and converts the reply's "result" array into
 * WuZiBase objects in array order. No fields are added to the request beyond the base packing.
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

public class GetTopRecommendedSession extends SdnyJsonBase {
    public GetTopRecommendedSession() {
        super("do_get_top2changci_jingjialist");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<WuZiBase> user_list = new ArrayList<WuZiBase>();
        try {
            // A missing result or a non-object element throws JSONException. The exception is
            // logged and the method returns false, with obj and arg1 not set.
            JSONArray lst = outJsonObject.getJSONArray("result");
            for (int i=0;i<lst.length();i++){
                WuZiBase rhome = new WuZiBase();
                JSONObject  data = lst.getJSONObject(i);
                rhome.fromJson(data);
                user_list.add(rhome);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = user_list;

            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }

    }

    public void PacketData()
    {
        super.PacketData();
    }
}
