/*
 * Packs one session id for do_add_favorite and puts the reply's id into dataMessage.obj. arg1 is 0
 * when both result and its id are present, and 1 otherwise. The id value is not checked, so a
 * failure code still reaches obj with arg1 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectSession extends SdnyJsonBase{
    public CollectSession() {
        super("do_add_favorite");
    }

    public String ccid;

    @Override
    public void PacketData(){
        super.PacketData();
        try {
            optData.put("ccid",ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    // 解析返回数据
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            bContinue = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = data_jo.getString("id");
        } catch (JSONException e) {
            dataMessage.arg1 = 1;
            bContinue = false;
            PrintUtils.printStackTrace(e);
        }
        return bContinue;
    }
}
