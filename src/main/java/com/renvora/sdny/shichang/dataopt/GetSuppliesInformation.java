/*
 * Queries deposit information for one ccid and parses only the first element of the reply into a
 * SuppliesInformation. PacketData sends ccid, and ParsReturnData reads it back from outJsonObject.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.SuppliesInformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据ccid查询保证金信息
 */

public class GetSuppliesInformation extends SdnyJsonBase
{
    public String ccid;
    public GetSuppliesInformation() {
        super("do_get_baozhengjin_comment");
    }

    public boolean ParsReturnData() {

        SuppliesInformation user_list = new SuppliesInformation();
        dataMessage = new Message();
        try {
            JSONArray lst = outJsonObject.getJSONArray("result");
            // Only index 0 is read and any further elements are ignored. An empty array makes
            // getJSONObject(0) throw, so the call returns false.
            JSONObject  data = lst.getJSONObject(0);
            user_list.fromJson(data);

            dataMessage.arg1 = 0;
            dataMessage.obj = user_list;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }
    }

    @Override
    public void PacketData()
    {
        super.PacketData();
        try
        {
            // A null ccid removes the key from optData instead of sending an empty value.
            optData.put("ccid", this.ccid);
        } catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
