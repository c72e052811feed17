/*
 * Sets an order's freeze status to "0" through the command do_set_vbeln_dongjie, identified by
 * orderid, which must be set before PacketData runs. ParsReturnData puts the reply's result id in
 * what and, only when that id is -1, the server's message in obj; otherwise obj is an empty
 * string.
 */
package com.renvora.jngs.dongjie;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 解冻
public class UnFreeze extends SdnyJsonBase {
    public String orderid;
    public UnFreeze() {
        super("do_set_vbeln_dongjie");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("orderid",orderid);
            optData.put("dongjie_status","0");
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try{
            JSONObject result = outJsonObject.getJSONObject("result");
            int id = result.getInt("id");
            String msg = "";
            if(id == -1){
                msg = result.getString("msg");
            }
            // arg1 is 0 whenever the result parsed, even when id is -1, so callers tell outcomes
            // apart by what.
            dataMessage.arg1 = 0;
            dataMessage.what = id;
            dataMessage.obj = msg;
            return true;
        }catch (JSONException e){
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
