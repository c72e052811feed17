/*
 * Packs one session id for do_del_favorite and reports the reply through dataMessage: msg in obj,
 * arg1 0 and the numeric id in what.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DelCollectSession extends SdnyJsonBase {
    public DelCollectSession(){
        super("do_del_favorite");
    }

    public String ccid;

    // 解析返回数据
    @Override
    public boolean ParsReturnData(){
        dataMessage = new Message();
        boolean bContinue = false;
        try
        {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            String id = data_jo.getString("id");
            String msg = data_jo.getString("msg");
            dataMessage.arg1 = 0;
            dataMessage.obj = msg;
            // The result code travels in what, not in arg1; for example, id "1" gives what 1. Both
            // id and msg must be present, or the catch leaves bContinue false.
            dataMessage.what = Integer.valueOf(id);
            bContinue = true;
        }catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
        return bContinue;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid",ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
