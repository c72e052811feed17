/*
 * Requests the recommended supplies for one pririvex and turns the reply into a list of WuZiBase.
 * PacketData adds sqid to optData after the base packing. ParsReturnData then reads the "result"
 * array from outJsonObject, which must already hold the reply, and hands the list to the caller
 * through dataMessage.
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

/**
 * 获取商圈推荐物资信息
 */
public class GetPririVexTuiJianWuZi extends SdnyJsonBase
{
    /**
     * Pririvex id sent as "sqid"; if left null, org.json's put drops the key from the request.
     */
    public String sqid;
    public GetPririVexTuiJianWuZi() {
        super("do_get_top4mingxiByPririvex");
    }

    /**
     * Builds one WuZiBase per array element, in array order. A missing result or a non-object
     * element throws JSONException, which abandons the whole list and returns false with
     * dataMessage.obj unset.
     */
    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<WuZiBase> user_list = new ArrayList<WuZiBase>();
        try {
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

        try
        {
            optData.put("sqid", this.sqid);

        } catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
