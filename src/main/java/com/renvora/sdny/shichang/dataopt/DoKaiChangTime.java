/*
 * Sends a start and end value to do_get_changci_kaichangTime and hands back the reply's result
 * object when it carries a message.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开场时间
 */
public class DoKaiChangTime extends SdnyJsonBase {

    public String start;
    public String end;


    public DoKaiChangTime() {
        super("do_get_changci_kaichangTime");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("start", start);
            optData.put("end", end);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * A non-empty msg gives arg1 0 with the whole result object as obj, so the caller reads any
     * other reply fields from it. An empty msg gives arg1 1 and still returns true. A missing
     * result or msg returns false.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject subObj = outJsonObject.getJSONObject("result");
            String result = subObj.getString("msg");
            if (TextUtils.isEmpty(result)) {
                dataMessage.arg1 = 1;
            } else {
                dataMessage.arg1 = 0;
                dataMessage.obj = subObj;
            }
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            return false;
        }
        return true;
    }
}
