/*
 * Files a complaint against an entry through "do_citiao_tousu", sending the entry's base id and
 * the reason. ParsReturnData returns true once result.id is read and passes it in dataMessage.obj
 * as a string.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry extends SdnyJsonBase {
    public ReportEntry() {
        super("do_citiao_tousu");
    }

    public String baseid;
    public String reason;


    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("baseid", baseid);
            optData.put("reason", reason);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();

        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String id = result.getString("id");

            blnReflg = true;
            dataMessage.arg1 = 0;
            // An empty id becomes "-1", so obj is never an empty string after a successful parse.
            dataMessage.obj = TextUtils.isEmpty(id) ? "-1" : id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
