/*
 * Sends ccid and turns the reply's id into a pass/fail code. A positive id gives arg1 0. Zero or a
 * negative id gives arg1 1, with the server's msg in obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_set_jiaoyi_daohuoPre extends SdnyJsonBase {
    public String ccid;
    public do_set_jiaoyi_daohuoPre() {
        super("do_set_jiaoyi_daohuoPre");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        // bRet starts true and drops to false only on a parse error, so a request the server
        // refuses still returns true, with arg1 1.
        boolean bRet = true;

        try {
            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            int id = jsonObject.getInt("id");
            // For example, id 12 gives arg1 0 and no obj, while id 0 or -1 gives arg1 1 and the
            // msg.
            if(id > 0){
                dataMessage.arg1 = 0;
            }else{
                dataMessage.arg1 = 1;
                dataMessage.obj = jsonObject.optString("msg");
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            // A fixed fallback text stands in for the server message when the reply can't be read.
            dataMessage.obj = "到货确认异常";
            bRet = false;
        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();

        try {
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }


}
